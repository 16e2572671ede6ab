/*
 * Mongo document for a dictionary's generation step. It holds the UnloadElement it served, the
 * cash codes and DictCSLoad ids it covers, and lazy references to DictCashLoad steps. Changes go
 * up to the central server.
 */
package su.obvaza.meldevex.core.cashregistry.domain.dictstates;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Document
@McsInfoDiscovery(sendEntityAtCentral = true)
public class DictGenerate extends DictState {
    @DBRef
    private UnloadElement unloadElement;
    /**
     * Starts as an empty set, unlike dictCSLoadIds, which stays null until set.
     */
    private Set<String> cashCodes = new HashSet<>();
    private Set<String> dictCSLoadIds;
    private Boolean full;
    private boolean manually;
    @DBRef(lazy = true)
    private List<DictCashLoad> dictCashLoads = new ArrayList<>();

    /**
     * A null full reads as false, as isGenerateUnload does in DictCSLoad; the primitive manually
     * defaults to false.
     */
    public boolean isFull() {
        return Boolean.TRUE.equals(full);
    }
}
