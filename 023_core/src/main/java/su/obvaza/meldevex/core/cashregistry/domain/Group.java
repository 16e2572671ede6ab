/*
 * Maps a tree group as a Mongo document whose id is its code. The parent is stored by reference,
 * and the child flag is set at run time only.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import org.springframework.data.annotation.Id;
import org.springframework.data.annotation.Transient;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

/**
 * Group of shops (and of other groups) in the tree.
 */
@Data
@NoArgsConstructor
@Document
@McsInfoDiscovery(sendEntityAtMiddle = true, includeInFullTreeUnload = true, useMeldevexId = true,
        customCashregistryServiceInvocationHandler = McsHandlers.GROUP)
public class Group implements IParentObject, IParentSetObject {

    @Id
    private String code;
    private String displayCode;
    private String title;
    private String clusterId;
    private String meldevexId;
    private String storeId;
    private TreeObjectState state;
    /**
     * Typed as IParentObject, so Lombok's generated setParent(IParentObject) also fulfils
     * IParentSetObject.
     */
    @DBRef
    private IParentObject parent;
    /**
     * Not persisted, so a group read from Mongo has false here until the loading code sets it.
     */
    @Transient
    private boolean hasChildren;

    /**
     * Lombok would name this getter isHasChildren, so IParentObject's hasChildren() is written by
     * hand; setHasChildren comes from Lombok.
     */
    @Override
    public boolean hasChildren() {
        return hasChildren;
    }
}
