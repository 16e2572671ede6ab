package su.obvaza.meldevex.core.cashregistry.domain;

/**
 * Node of the server tree (cluster, group, shop, category, middle server and endpoints).
 */
public interface IServerObject {

    String getCode();

    void setCode(String code);

    String getClusterId();

    String getDisplayCode();

    String getMeldevexId();

    String getTitle();

    void setState(TreeObjectState state);
}
