// Stand-in for the outside scales library su.obvaza.netscales: the barcode prefix of a PLU type.
package su.obvaza.netscales.shtrih;

import lombok.AllArgsConstructor;
import lombok.Data;
import su.obvaza.netscales.PLUType;

@Data
@AllArgsConstructor
public class BarcodePrefix {
    private PLUType pluType;
    private Integer prefix;
}
