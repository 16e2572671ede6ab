// Stand-in for the outside scales library su.obvaza.netscales (no registry serves it): only the members the project calls.
package su.obvaza.netscales;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import su.obvaza.netscales.exception.ConnectionNetScalesException;
import su.obvaza.netscales.exception.NetScalesException;

/**
 * Talks to a network scale over TCP: one command a line (fields split by tabs, UTF-8), the scale
 * answers each with a line, "OK" or an error text.
 */
public class NetScalesDriver {

    private static final int TIMEOUT = 5000;

    private final String host;
    private final Integer port;
    private Socket socket;
    private PrintWriter out;
    private BufferedReader in;

    public NetScalesDriver(String host, Integer port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public Integer getPort() {
        return port;
    }

    public void connect() throws NetScalesException {
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(host, port), TIMEOUT);
            socket.setSoTimeout(TIMEOUT);
            out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
            in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            close();
            throw new ConnectionNetScalesException("Can't connect to scale " + host + ":" + port, e);
        }
    }

    public void reconnect(int attempts) throws NetScalesException {
        for (int i = 1; ; i++) {
            close();
            try {
                connect();
                return;
            } catch (ConnectionNetScalesException e) {
                if (i >= attempts) {
                    throw e;
                }
            }
        }
    }

    public void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
            // the connection is dropped either way
        }
        socket = null;
    }

    public void sendPLU(PLU plu) throws NetScalesException {
        send("PLU", plu.getPluNumber(), plu.getPluType(), plu.getPrefix(), plu.getTmcCode(), plu.getName(),
                plu.getPrice(), plu.getLabelNumber(), plu.getDeptNumber(), plu.getProducedDate(), plu.getSellByDate(),
                plu.getSellByTime(), plu.getIngredients());
    }

    public void removePLU(PLU plu) throws NetScalesException {
        send("DELETE", plu.getPluNumber());
    }

    public void removeAllPLU() throws NetScalesException {
        send("CLEAR");
    }

    public void sendBarcode(Barcode barcode) throws NetScalesException {
        send("BARCODE", barcode.getPluType(), barcode.getBarcodeType(), barcode.getFormat());
    }

    public void sendDate(Date date) throws NetScalesException {
        send("DATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
    }

    /** Sends one command and waits for the scale's answer. */
    protected void send(String command, Object... fields) throws NetScalesException {
        if (socket == null) {
            connect();
        }
        StringBuilder line = new StringBuilder(command);
        for (Object field : fields) {
            line.append('\t').append(field == null ? "" : String.valueOf(field).replace('\t', ' ').replace('\n', ' '));
        }
        String answer;
        try {
            out.println(line);
            if (out.checkError()) {
                throw new IOException("write failed");
            }
            answer = in.readLine();
        } catch (IOException e) {
            close();
            throw new ConnectionNetScalesException("Scale " + host + ":" + port + " does not answer", e);
        }
        if (answer == null) {
            close();
            throw new ConnectionNetScalesException("Scale " + host + ":" + port + " closed the connection", null);
        }
        if (!"OK".equals(answer)) {
            throw new NetScalesException(command + " refused by scale: " + answer);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + host + ":" + port + "]";
    }
}
