/*
 * Mongo document of one cash's totals, with the sums and counts inherited from BaseWorkshiftModel,
 * a closing date and error maps.
 */
package su.obvaza.meldevex.core.cashregistry.domain.operation.day;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

import java.util.Date;
import java.util.List;
import java.util.Map;

@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Document
public class CashState extends BaseWorkshiftModel {
    @Id
    private String id;
    private String cashId;
    private Date closedDate;
    /**
     * Eager DBRef: the Workshift documents are stored as references and read back with the cash
     * state.
     */
    @DBRef
    private List<Workshift> workshiftStates;
    private List<Map<String, String>> errors;
}
