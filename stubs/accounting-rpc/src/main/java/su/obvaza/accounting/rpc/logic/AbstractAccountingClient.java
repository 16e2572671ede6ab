// Stand-in for the outside accounting RPC client library su.obvaza.accounting.rpc: base of the clients.
package su.obvaza.accounting.rpc.logic;

import java.util.ArrayList;
import java.util.List;

/**
 * A client of an accounting server; locations are "host:port:timeout", the first one is the main
 * server and the others are alternatives.
 */
public abstract class AbstractAccountingClient<T extends AbstractAccountingClient<T>> {

    private List<String> locations = new ArrayList<>();

    public List<String> getLocations() {
        return locations;
    }

    public void setLocations(List<String> locations) {
        this.locations = new ArrayList<>(locations);
    }
}
