// Stand-in for the outside scales library su.obvaza.netscales: format of the barcode a scale prints for a PLU type.
package su.obvaza.netscales;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class Barcode {
    private PLUType pluType;
    private BarcodeType barcodeType;
    /** P - prefix, C - goods code, W - weight, Q - quantity digits. */
    private String format;
}
