package su.obvaza.meldevex.core.cashregistry.domain;

/**
 * Endpoint that is marked once its sync agent has been initialized; stored in field "isInitialized".
 */
public interface IInitializable {

    boolean getIsInitialized();

    void setIsInitialized(boolean isInitialized);
}
