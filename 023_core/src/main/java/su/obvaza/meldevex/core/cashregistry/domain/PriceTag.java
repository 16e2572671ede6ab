/*
 * Stores a price tag for a barcode and a goods code, with the names found for each, its price list
 * and its print and update times.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;
import su.obvaza.meldevex.core.cashregistry.domain.pricetaginfo.PricesList;

import java.util.ArrayList;
import java.util.Date;

@Data
@NoArgsConstructor
@Document
@McsInfoDiscovery
public class PriceTag {
    /**
     * The ObjectId is assigned by Spring Data Mongo on insert when it is null.
     */
    @Id
    private ObjectId id;
    private String priceObjectId;
    private String barcode;
    private String tmccode;
    private String articul;
    private String nameFromBarcode;
    private String nameFromTmc;
    private Boolean barcodeIsSet;
    private Boolean tmcIsSet;
    /**
     * Starts non-null on a new tag, so callers can add prices without a null check.
     */
    private PricesList pricesForPriceTag = new PricesList();
    private Boolean isPrinted;
    private Date printTime;
    private Date updateTime;

    /**
     * A stored null counts as false here; Lombok's getBarcodeIsSet still returns the raw Boolean.
     */
    public boolean isBarcodeIsSet() {
        return Boolean.TRUE.equals(barcodeIsSet);
    }

    /**
     * Treats null as false, the same way.
     */
    public boolean isTmcIsSet() {
        return Boolean.TRUE.equals(tmcIsSet);
    }
}
