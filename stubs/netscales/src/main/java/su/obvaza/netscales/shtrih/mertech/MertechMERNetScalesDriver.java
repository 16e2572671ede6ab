// Stand-in for the outside scales library su.obvaza.netscales: driver of Mertech M-ER scales (goods images, shop details).
package su.obvaza.netscales.shtrih.mertech;

import java.io.IOException;

import su.obvaza.netscales.TmcScaleImageInfo;
import su.obvaza.netscales.exception.NetScalesException;

public class MertechMERNetScalesDriver extends MertechNetScalesDriver {

    public MertechMERNetScalesDriver(String host, Integer port) {
        super(host, port);
    }

    public void sendImage(TmcScaleImageInfo image, String folder) throws IOException {
        image(image, folder, "IMAGE", image.getImage());
    }

    public void removeImage(TmcScaleImageInfo image, String folder) throws IOException {
        image(image, folder, "REMOVE_IMAGE", null);
    }

    public void sendScaleAndShopDetails(String shopAddress, String organizationName, Integer scaleNumber)
            throws NetScalesException {
        send("DETAILS", shopAddress, organizationName, scaleNumber);
    }

    private void image(TmcScaleImageInfo image, String folder, String command, String data) throws IOException {
        String file = folder + "/" + image.getPlu() + (image.getExtension() == null ? "" : "." + image.getExtension());
        try {
            send(command, file, data);
        } catch (NetScalesException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
