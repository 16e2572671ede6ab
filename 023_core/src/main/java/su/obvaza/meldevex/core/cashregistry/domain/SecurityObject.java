/*
 * Mongo document for a secured object; the DBRef to its parent lets objects form a tree.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

@Data
@NoArgsConstructor
@Document
@McsInfoDiscovery(sendEntityAtMiddle = true, includeInFullTreeUnload = true)
public class SecurityObject {
    @Id
    private String id;
    private String title;
    private String clazz;
    @DBRef
    private SecurityObject parent;

    /**
     * Sets only the id; title, clazz and parent stay null.
     */
    public SecurityObject(String id) {
        this.id = id;
    }
}
