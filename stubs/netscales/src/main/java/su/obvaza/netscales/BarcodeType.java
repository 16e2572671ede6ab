// Stand-in for the outside scales library su.obvaza.netscales: type of the barcode a scale prints on a label.
package su.obvaza.netscales;

public enum BarcodeType {
    EAN13
}
