/*
 * Mongo document for the step where a dictionary is loaded on one cash. It links back to its
 * DictGenerate by dictGenerateId and holds the cash code, display codes and dictionary type.
 */
package su.obvaza.meldevex.core.cashregistry.domain.dictstates;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.springframework.data.mongodb.core.mapping.Document;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Document
@McsInfoDiscovery(sendEntityAtCentral = true)
public class DictCashLoad extends DictState {
    private String dictGenerateId;
    private String cashCode;
    private String displayCashCode;
    private String displayShopCode;
    private String dictType;
    /** Loaded by a middle server rather than by a cash. */
    private boolean middleState;

    /**
     * Sets only the generation link; codes, status and time stay null and middleState stays false.
     */
    public DictCashLoad(String dictGenerateId) {
        this.dictGenerateId = dictGenerateId;
    }
}
