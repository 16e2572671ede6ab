// Stand-in for the outside scales library su.obvaza.netscales: default barcode formats.
package su.obvaza.netscales;

public final class BarcodeFormatFactory {

    private BarcodeFormatFactory() {
    }

    public static Barcode getBarcode(PLUType type) {
        return new Barcode(type, BarcodeType.EAN13, type == PLUType.WEIGHT ? "PPCCCCCWWWWW" : "PPCCCCCQQQQQ");
    }
}
