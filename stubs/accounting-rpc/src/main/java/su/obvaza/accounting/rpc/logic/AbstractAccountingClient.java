// Stand-in for the outside accounting RPC client library su.obvaza.accounting.rpc: base of the clients.
package su.obvaza.accounting.rpc.logic;

import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TSocket;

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

    /** One call made with the service client of a connection. */
    public interface Work<C> {
        Object doIt(C client) throws TException;
    }

    /** The service client speaking over the given protocol. */
    protected abstract Object createClient(TProtocol protocol);

    /**
     * Runs the work on the first location that answers; the others are tried in order when a
     * location fails.
     */
    @SuppressWarnings("unchecked")
    public <C> Object doWork(Work<C> work) throws LocationNotFound {
        for (String location : locations) {
            String[] parts = location.split(":");
            TSocket socket = new TSocket(parts[0], Integer.parseInt(parts[1]), parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
            try {
                socket.open();
                return work.doIt((C) createClient(new TBinaryProtocol(socket)));
            } catch (TException e) {
                // next location
            } finally {
                socket.close();
            }
        }
        throw new LocationNotFound();
    }
}
