// Stand-in for the outside accounting RPC client library su.obvaza.accounting.rpc: the nearest fired bonus struct of its API.
package su.obvaza.accounting.rpc.logic.thriftapi;

public class NearestFiredBonus {
}
