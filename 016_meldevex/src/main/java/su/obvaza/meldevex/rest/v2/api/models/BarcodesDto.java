/*
 * A product barcode with price data, measures, packing, limits and identifying codes, plus three
 * nested parts: tprices, remainBarcode and abnormalQuantity. fields lists all twenty properties.
 * The writable sets leave out the three nested ones, so updatedFields holds seventeen names.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import java.math.BigDecimal;
import java.util.List;
import java.util.Set;
import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Штрих-код товара
 */
@Data
@NoArgsConstructor
public class BarcodesDto implements ObjectWithId {

    private String code = null;
    private String id = null;
    private String name = null;
    private BigDecimal price = null;
    private BigDecimal cquant = null;
    private Integer measure = null;
    private Integer aspectValueSetCode = null;
    private BigDecimal quantDefault = null;
    private Integer packingMeasure = null;
    private BigDecimal packingPrice = null;
    private BigDecimal minPrice = null;
    private BigDecimal minRetailPrice = null;
    private String customsDeclarationNumber = null;
    private Integer tmcType = null;
    private List<TpriceDto> tprices = null;
    private List<RemainBarcodeDto> remainBarcode = null;
    private String ntin = null;
    private String packagecode = null;
    private AbnormalQuantityDto abnormalQuantity = null;
    private String trucode = null;

    /**
     * A new scalar property has to be added here and also to updatedFields; otherwise it is listed
     * but not among the updatable ones.
     */
    public static final Set<String> fields = ImmutableSet.of("code", "id", "name", "price", "cquant", "measure", "aspectValueSetCode", "quantDefault", "packingMeasure", "packingPrice", "minPrice", "minRetailPrice", "customsDeclarationNumber", "tmcType", "tprices", "remainBarcode", "ntin", "packagecode", "abnormalQuantity", "trucode");
    /** The nested tprices, remainBarcode and abnormalQuantity are written by BarcodessImpl, not as columns. */
    public static final Set<String> updatedFields = ImmutableSet.of("code", "id", "name", "price", "cquant", "measure", "aspectValueSetCode", "quantDefault", "packingMeasure", "packingPrice", "minPrice", "minRetailPrice", "customsDeclarationNumber", "tmcType", "ntin", "packagecode", "trucode");
    /**
     * Bulk updates share the single-update set, so the nested lists are excluded there as well.
     */
    public static final Set<String> multiUpdatedFields = updatedFields;
    public static final Set<String> referencedFields = ImmutableSet.of();

    @Override
    public Object getIdentifier() {
        // Keyed by id even though a code property exists; code is an ordinary updatable field.
        return id;
    }


















}
