package su.obvaza.meldevex.core.cashregistry.domain;

/**
 * Endpoint that belongs to a shop.
 */
public interface IChildObject extends IServerObject {

    Shop getParent();

    void setParent(Shop parent);

    void setMeldevexId(String meldevexId);
}
