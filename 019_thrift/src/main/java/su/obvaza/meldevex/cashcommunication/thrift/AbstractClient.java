/*
 * Runs one Thrift call at a time against the first reachable entry of a list of
 * "host:port[:timeout]" strings. The public doWork uses findLocation to pick a location, probing
 * each entry with isGoodLocation and storing the winner in the current host, port and timeout
 * fields. The work then opens a new socket to that location, builds the client through the
 * subclass's getClient and passes it to the Work callback. locationDisposed starts true, so the
 * first call always probes, and a TException during the work sets it again so the next call
 * searches anew.
 */
package su.obvaza.meldevex.cashcommunication.thrift;

import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractClient<C, R> {

    private static final Logger log = LoggerFactory.getLogger(AbstractClient.class);
    private List<String> locations;
    /**
     * While true, public doWork runs findLocation before each call instead of reusing the current
     * host.
     */
    private boolean locationDisposed = true;
    private int currentPort;
    private String currentHost;
    private int currentTimeout;
    /**
     * Used when a location string has only a host and a port; it is handed unchanged to TSocket.
     */
    private static final int DEFAULT_TIMEOUT = 0;

    protected AbstractClient() {
        locations = new ArrayList<>();
    }

    /**
     * Returns null when the work throws a TException, just as when the work itself returns null.
     * The client is built on the protocol before transport.open(), and try-with-resources closes
     * the socket after each call.
     */
    private R doWork(Work<C, R> work, String host, int port, int timeout) {
        R result = null;
        try {
            try (TTransport transport = new TSocket(host, port, timeout)) {
                log.trace("Open connection on {}:{} timeout={}", host , port , timeout);
                TProtocol protocol = new TBinaryProtocol(transport);
                C client = getClient(protocol);
                transport.open();
                result = work.doIt(client);
                log.trace("Close connection");
            }
        } catch (TException e) {
            log.error(e.getMessage(), e);
            // Makes the next public doWork search the location list again rather than reuse this
            // host.
            locationDisposed = true;
        }
        return result;
    }

    protected abstract C getClient(TProtocol protocol);

    public R doWork(Work<C, R> work) throws LocationNotFound {
        // Only the location check and search run under the lock. The work itself runs outside it,
        // using the host values read under the lock.
        String host;
        int port;
        int timeout;
        synchronized (this) {
            // With the flag clear, the stored host is reused without a probe; otherwise a
            // successful findLocation refreshes the fields read below.
            if (locationDisposed && !findLocation()) {
                throw new LocationNotFound();
            }
            host = currentHost;
            port = currentPort;
            timeout = currentTimeout;
        }
        return doWork(work, host, port, timeout);
    }

    public boolean findLocation() {
        locationDisposed = true;
        String host = null;
        int port = 0;
        int timeout = DEFAULT_TIMEOUT;
        for (String location : locations) {
            String[] sp = location.split(":");
            host = sp[0];
            port = Integer.parseInt(sp[1]);
            if(sp.length > 2) {
                timeout = Integer.parseInt(sp[2]);
            } else {
                timeout = DEFAULT_TIMEOUT;
            }
            if (isGoodLocation(host, port, timeout)) {
                locationDisposed = false;
                break;
            }
        }
        if (locationDisposed) {
            log.warn("couldn't find good location.");
        }
        else {
            currentHost = host;
            currentPort = port;
            currentTimeout = timeout;
        }
        return !locationDisposed;
    }

    /**
     * Only a TTransportException counts as failure; it is logged at warn level, not rethrown.
     */
    public static boolean isGoodLocation(String host, int port, int timeout) {
        boolean goodLocation = false;
        try (TTransport transport = new TSocket(host, port, timeout)) {
            transport.open();
            goodLocation = true;
        } catch (TTransportException e) {
            log.warn(e.getMessage());
        }
        log.trace("Check location on {}:{} timeout={}. Result={} ", host , port , timeout, goodLocation);
        return goodLocation;
    }

    public List<String> getLocations() {
        return locations;
    }

    public boolean isLocationDisposed() {
        return locationDisposed;
    }

    public int getCurrentPort() {
        return currentPort;
    }

    public String getCurrentHost() {
        return currentHost;
    }

    public int getCurrentTimeout() {
        return currentTimeout;
    }

    public void setLocations(List<String> locations) {
        this.locations = locations;
    }

    public void setLocationDisposed(boolean locationDisposed) {
        this.locationDisposed = locationDisposed;
    }

    public void setCurrentPort(int currentPort) {
        this.currentPort = currentPort;
    }

    public void setCurrentHost(String currentHost) {
        this.currentHost = currentHost;
    }

    public void setCurrentTimeout(int currentTimeout) {
        this.currentTimeout = currentTimeout;
    }

    /**
     * Receives an already opened client; AbstractClient catches and logs any TException this
     * throws.
     */
    public interface Work<L, R> {
        R doIt(L client) throws TException;
    }
}
