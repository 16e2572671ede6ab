// Stand-in for the outside scales library su.obvaza.netscales: drivers of scales that keep barcode prefixes.
package su.obvaza.netscales.shtrih;

import su.obvaza.netscales.exception.NetScalesException;

public interface NetScalesPrefixUnload {
    void sendPrefixes(BarcodePrefix... prefixes) throws NetScalesException;
}
