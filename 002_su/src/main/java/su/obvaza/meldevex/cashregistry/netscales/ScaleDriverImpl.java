package su.obvaza.meldevex.cashregistry.netscales;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.domain.ScaleType;
import su.obvaza.netscales.NetScalesDriver;
import su.obvaza.netscales.shtrih.mertech.MertechMERNetScalesDriver;
import su.obvaza.netscales.shtrih.mertech.MertechNetScalesDriver;

/**
 * Picks the scales library driver for a scale's type and pings scales over TCP.
 */
public class ScaleDriverImpl implements ScaleDriver {

    private static final int PING_TIMEOUT = 3000;

    public NetScalesDriver getDriver(Scale scale) {
        if (scale.getType() == ScaleType.MERTECH) {
            return new MertechNetScalesDriver(scale.getIp(), scale.getPort());
        }
        if (scale.getType() == ScaleType.MERTECH_M_ER) {
            return new MertechMERNetScalesDriver(scale.getIp(), scale.getPort());
        }
        return new NetScalesDriver(scale.getIp(), scale.getPort());
    }

    /**
     * Milliseconds the scale took to accept a connection, or -1 when it can't be reached.
     */
    @Override
    public Long ping(Scale scale) {
        long begin = System.currentTimeMillis();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(scale.getIp(), scale.getPort()), PING_TIMEOUT);
            return System.currentTimeMillis() - begin;
        } catch (IOException | RuntimeException e) {
            return -1L;
        }
    }
}
