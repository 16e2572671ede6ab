/*
 * Mongo document mapped by Spring Data whose only field is its id.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@Document
public class AccountingScheduledImpact {

    @Id
    private String id;
}
