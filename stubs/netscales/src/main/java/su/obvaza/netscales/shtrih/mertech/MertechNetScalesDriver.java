// Stand-in for the outside scales library su.obvaza.netscales: driver of Mertech scales.
package su.obvaza.netscales.shtrih.mertech;

import su.obvaza.netscales.NetScalesDriver;
import su.obvaza.netscales.exception.NetScalesException;
import su.obvaza.netscales.shtrih.BarcodePrefix;
import su.obvaza.netscales.shtrih.NetScalesPrefixUnload;

public class MertechNetScalesDriver extends NetScalesDriver implements NetScalesPrefixUnload, MertechScaleReboot {

    public MertechNetScalesDriver(String host, Integer port) {
        super(host, port);
    }

    @Override
    public void sendPrefixes(BarcodePrefix... prefixes) throws NetScalesException {
        for (BarcodePrefix prefix : prefixes) {
            send("PREFIX", prefix.getPluType(), prefix.getPrefix());
        }
    }

    public void sendUseExpirationDate() throws NetScalesException {
        send("USE_EXPIRATION_DATE");
    }

    @Override
    public void reboot() throws NetScalesException {
        send("REBOOT");
        close();
    }
}
