/*
 * Holds one cashier answer record for the table cashierresponse, keyed by the Spring Data @Id
 * field.
 */
package su.obvaza.artixinterchange.domain;

import java.util.Date;

import org.springframework.data.annotation.Id;

import lombok.Data;
import lombok.EqualsAndHashCode;
import su.obvaza.artixinterchange.domain.utils.CommandId;
import su.obvaza.artixinterchange.domain.utils.Table;

/**
 * CashierResponse - ответы на вопросы кассиру
 */
@CommandId
@Table("cashierresponse")
@Data
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
public class CashierResponse {
    /**
     * Equality and hashCode use only this id, so two unsaved objects with null ids compare equal.
     */
    @Id
    @EqualsAndHashCode.Include
    private Long cashierResponseId;
    private String cashCode;
    private String clusterId;
    private String shopCode;
    private Integer questionId;
    private String answer;
    private Date answerDate;
}
