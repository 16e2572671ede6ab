/*
 * Mongo document for the DictCSLoad step of a dictionary's way. It names its DictBackOffice by id,
 * lists dictionary types and tables, and refers eagerly to an UnloadElement and lazily to
 * DictGenerate steps. Changes go up to the central server.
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
import java.util.List;
import java.util.Set;

@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Document
@McsInfoDiscovery(sendEntityAtCentral = true)
public class DictCSLoad extends DictState {
    private String dictBackOfficeId;
    private List<String> dictTypes;
    private Set<String> tables;
    @DBRef
    private UnloadElement unloadElement;
    private Boolean generateUnload;
    @DBRef(lazy = true)
    private List<DictGenerate> dictGenerates = new ArrayList<>();

    /**
     * A null generateUnload reads as false, so only an explicit TRUE returns true.
     */
    public boolean isGenerateUnload() {
        return Boolean.TRUE.equals(generateUnload);
    }
}
