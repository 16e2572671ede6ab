/*
 * Mongo document for the back-office step of a dictionary's way: a file name and format plus lazy
 * references to DictCSLoad steps. Changes are sent up to the central server.
 */
package su.obvaza.meldevex.core.cashregistry.domain.dictstates;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

import java.util.ArrayList;
import java.util.List;

@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Document
@McsInfoDiscovery(sendEntityAtCentral = true)
public class DictBackOffice extends DictState {
    private String fileName;
    private String format;
    /**
     * Lazy DBRef, resolved on first access; the list starts empty so a new instance can take adds.
     */
    @DBRef(lazy = true)
    private List<DictCSLoad> dictCSLoads = new ArrayList<>();
}
