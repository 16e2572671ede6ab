/*
 * Carries a vendor key, a barcode prefix and an integer interval. @Data supplies equals, hashCode
 * and toString over these three fields, alongside the explicit accessors.
 */
package su.obvaza.meldevex.dao.domain;

import lombok.Data;

@Data
public class ExtendedParams {

    private String vendorKey;
    private String barcodePrefix;
    private Integer actualBarcodeInterval;

    public String getVendorKey() {
        return vendorKey;
    }

    public String getBarcodePrefix() {
        return barcodePrefix;
    }

    public Integer getActualBarcodeInterval() {
        return actualBarcodeInterval;
    }

    public void setVendorKey(String vendorKey) {
        this.vendorKey = vendorKey;
    }

    public void setBarcodePrefix(String barcodePrefix) {
        this.barcodePrefix = barcodePrefix;
    }

    public void setActualBarcodeInterval(Integer actualBarcodeInterval) {
        this.actualBarcodeInterval = actualBarcodeInterval;
    }

}
