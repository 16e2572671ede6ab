// Stand-in for the outside accounting RPC client library su.obvaza.accounting.rpc: no accounting server location answered.
package su.obvaza.accounting.rpc.logic;

public class LocationNotFound extends Exception {

    public LocationNotFound() {
    }
}
