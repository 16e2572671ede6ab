package su.obvaza.meldevex.core.cashregistry.domain;

/**
 * Node configured by puppet through its config tags group.
 */
public interface Configurable extends IEndpoint {

    ConfigTagsGroup getConfigTagsGroup();
}
