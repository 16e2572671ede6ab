/*
 * Mongo document of one cash workshift: shift number, shop and cash codes, start and end time, and
 * the inherited sale and refund totals.
 */
package su.obvaza.meldevex.core.cashregistry.domain.operation.day;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import java.util.Date;

@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Document
public class Workshift extends BaseWorkshiftModel {
    /**
     * workshiftId is the Mongo id, so saving another shift with the same id replaces the stored
     * one.
     */
    @Id
    private String workshiftId;
    private String shopCode;
    private String cashCode;
    private String cashId;
    private String scode;
    private Integer shiftNum;
    private Integer posType;
    private Date timeBeg;
    private Date timeEnd;
}
