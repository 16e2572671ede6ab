package su.obvaza.meldevex.core.cashregistry.domain;

/**
 * Tree node reachable over the network.
 */
public interface IEndpoint extends IServerObject {

    String getIp();

    IServerObject getParent();
}
