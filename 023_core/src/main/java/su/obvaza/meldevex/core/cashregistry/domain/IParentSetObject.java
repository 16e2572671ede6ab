package su.obvaza.meldevex.core.cashregistry.domain;

/**
 * Tree node whose parent can be set from the parent found while walking the tree.
 */
public interface IParentSetObject {

    void setParent(IParentObject parent);
}
