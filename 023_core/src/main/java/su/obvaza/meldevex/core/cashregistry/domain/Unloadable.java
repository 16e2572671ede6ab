package su.obvaza.meldevex.core.cashregistry.domain;

/**
 * Tree node for which dictionaries are generated (shop, middle server, category).
 */
public interface Unloadable extends IServerObject {
    CompressMethod getCompressMethod();

    TreeObjectState getState();
}
