/*
 * Transfers one network scale node: its address, parent shop, classification and device settings
 * such as label, barcode formats and the CAS protocol type. The converter copies same-named
 * properties to Scale and maps id to the scale's code.
 */
package su.obvaza.meldevex.rest.domain;

import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.CashCommon;
import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.domain.Tag;
import su.obvaza.meldevex.core.cashregistry.domain.TreeObjectState;
import su.obvaza.meldevex.core.cashregistry.domain.ScaleType;
import su.obvaza.netscales.BarcodeType;
import su.obvaza.netscales.cas.ProtocolType;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ScaleInfo {
    private String id;
    private String displayCode;
    private String title;
    private String clusterId;
    private String meldevexId;
    private String ip;
    /**
     * Holds the shop code only. Converting inbound turns it into a Shop built with clusterId, and
     * a null here leaves the scale without a parent.
     */
    private String parentShop;
    private TreeObjectState state;
    private CashCommon cashCommon;
    private List<Category> categories;
    private List<Tag> tags;
    /**
     * Boxed numeric and flag settings stay null when the client omits them, instead of becoming
     * zero or false.
     */
    private Integer port;
    private String password;
    private ScaleType type;
    private Integer deptCode;
    private Integer labelNumber;
    private String tmcscalegroupcode;
    private Boolean globalTmcScaleGroup;
    private Boolean loadFormatsOnFullUnload;
    /**
     * Each barcode type is paired with its own format string, one pair for piece goods and one for
     * weighed goods.
     */
    private BarcodeType pieceBarcodeType;
    private String pieceBarcodeFormat;
    private BarcodeType weightBarcodeType;
    private String weightBarcodeFormat;
    private ProtocolType scaleCasProtocolType;
}
