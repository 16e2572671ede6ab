package su.obvaza.meldevex.core.cashregistry.domain;

/**
 * Tree node that holds other nodes (group, shop, middle server).
 */
public interface IParentObject extends IServerObject {

    boolean hasChildren();

    void setHasChildren(boolean hasChildren);
}
