/*
 * Holds one receipt line, a sale of goods or a service, in a form Jackson reads and writes as
 * JSON, with accessors, equals and hashCode generated by Lombok. Most fields are plain data. Two
 * fixed tables map text names for how the barcode and the quantity were entered to integer codes.
 * The numeric setters turn a code into its name, and the *Int getters turn a name back into a
 * code. The posTime setter also keeps a formatted string, and that string is what goes out as
 * "posTime".
 */
package su.obvaza.artixinterchange.load.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableMap;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.collections.MapUtils;
import org.springframework.format.datetime.DateFormatter;

/**
 * Определяет позицию в чеке, продажа товара/услуги/чего-то там
 */
@Data
@EqualsAndHashCode(callSuper = true)
@JsonIgnoreProperties({"bcodeModeInt", "goodsitemid", "quantModeInt"})
public class InventPosition extends ExcisemarkBasePosition {

    // Carries the JSON "posTime" value and is filled from setPosTime when it gets a non-null Date.
    @JsonProperty("posTime")
    private String posTimeString;

    // Left out of JSON by the class-level ignore list, along with the two derived *Int values.
    private Long goodsitemid;
    private String inventCode;
    private Integer posNum;
    private String barCode;
    private String name;
    private Integer deptCode;
    private String userCode;

    // Kept out of JSON, so the time reaches JSON only through posTimeString.
    @JsonIgnore
    private Date posTime;

    private Integer opCode;
    private Integer status;
    private String articul;
    private Integer measureCode;
    private String bcodeMode;
    private BigDecimal quant;
    private String quantMode;
    private BigDecimal accountingQuant;
    private Integer priceType;
    private BigDecimal price;
    private BigDecimal packingprice;
    private BigDecimal minPrice;
    private BigDecimal finalPrice;
    private Integer priceMode;
    private Integer priceIndex;
    private BigDecimal disc_perc;
    private BigDecimal disc_abs;
    private BigDecimal posSum;
    private DiscountPosition[] discountPositions;
    private BonusPosition[] bonusPositions;
    private AspectPosition[] aspectPosition;
    private BigDecimal modSum;
    private BigDecimal baseSum;

    // Read and written in JSON under the name "softCheckId".
    @JsonProperty("softCheckId")
    private String extdocid;

    private String additionaldata;
    private Integer reverseoperation;
    private Integer taramode;
    private Long paymentitemid;
    private Integer frnum;
    private BigDecimal sume;
    private String extendetoptions;
    private Integer buttonid;
    private Integer pricevcode;
    private Integer c_link;
    private Integer ost_modif;
    private BigDecimal taracapacity;
    private String opid;
    private String cashcode;
    private Integer bquant_mode;
    private Integer bcode_mode;
    private Integer aspectschemecode;
    private Integer aspectvaluesetcode;
    private String markingcode;
    private String inputrawdata;
    private String groupcode;
    private String groupname;
    private String pricedocid;
    private Integer verifications;
    private Integer vatcode1;
    private Integer vatcode2;
    private Integer vatcode3;
    private Integer vatcode4;
    private Integer vatcode5;
    private BigDecimal vatrate1;
    private BigDecimal vatrate2;
    private BigDecimal vatrate3;
    private BigDecimal vatrate4;
    private BigDecimal vatrate5;
    private BigDecimal vatsum1;
    private BigDecimal vatsum2;
    private BigDecimal vatsum3;
    private BigDecimal vatsum4;
    private BigDecimal vatsum5;
    private String inn;
    private String kpp;
    private BigDecimal alcoholPercent;
    private String tags;
    private String consultantid;
    private Integer alctypecode;
    private String alcocode;
    private String additionalbarcode;
    // Each name maps to a distinct code from 1 to 10, so inverting the map is one-to-one. Codes
    // not listed here come out as "unknown".
    private static final Map<String, Integer> BCODE_MODES = new ImmutableMap.Builder<String, Integer>()
            .put("manual", 1)
            .put("scanner", 2)
            .put("hotkey", 3)
            .put("selected", 4)
            .put("quickCode", 5)
            .put("complect", 6)
            .put("external", 7)
            .put("mcr", 8)
            .put("softCheck", 9)
            .put("goodsdetector", 10)
            .build();
    // Codes run from 1 to 6. Some names, such as "manual", also appear in BCODE_MODES with a
    // different number, so the two tables must not be mixed up.
    private static final Map<String, Integer> QUANT_MODES = new ImmutableMap.Builder<String, Integer>()
            .put("default", 1)
            .put("manual", 2)
            .put("fromBarCode", 3)
            .put("fromScales", 4)
            .put("external", 5)
            .put("softCheck", 6)
            .build();
    private Tax[] taxes;
    private AlcosetPosition[] alcosetPositions;
    private Integer paymentobject;
    private Integer paymentmethod;
    private Supplier supplier;
    private Consultant consultant;
    private Gift gift;
    private BigDecimal minretailprice;
    private String customsdeclarationnumber;
    private Integer manufacturercountrycode;
    private Integer pricedoctype;
    private Integer prepackaged;
    private Medicine medicine;
    private String ntin;
    private Integer checkmarkresult;
    private Agent agents;
    private Integer ownertype;
    private Date expirationdate;

    // Passing null clears the Date but leaves any earlier posTimeString as it was.
    public void setPosTime(Date posTime) {
        if (posTime != null) {
            posTimeString = new DateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSSSS").print(posTime, Locale.getDefault());
        }
        this.posTime = posTime;
    }

    // Gives 0 when bcodeMode is null, is "unknown" or is any other name not in the table. For
    // example, "scanner" gives 2.
    public Integer getBcodeModeInt() {
        if (!BCODE_MODES.containsKey(getBcodeMode())) {
            return 0;
        }
        return BCODE_MODES.get(getBcodeMode());
    }

    // Works the same way as getBcodeModeInt but uses QUANT_MODES. For example, "fromScales" gives
    // 4, and "unknown" gives 0.
    public Integer getQuantModeInt() {
        if (!QUANT_MODES.containsKey(getQuantMode())) {
            return 0;
        }
        return QUANT_MODES.get(getQuantMode());
    }

    // Stores the raw code and rewrites quantMode to match it. For example, 4 becomes "fromScales",
    // while null or 7 becomes "unknown". getQuantModeInt then returns 4 or 0. The inverted map is
    // rebuilt on every call.
    public void setBquant_mode(Integer bquant_mode) {
        this.bquant_mode = bquant_mode;
        if (QUANT_MODES.containsValue(bquant_mode)) {
            quantMode = (String) MapUtils.invertMap(QUANT_MODES).get(bquant_mode);
        } else {
            quantMode = "unknown";
        }
    }

    // Stores the raw code and sets bcodeMode through the inverted BCODE_MODES. For example, 8
    // becomes "mcr", and any code outside 1 to 10 becomes "unknown", which getBcodeModeInt reports
    // as 0.
    public void setBcode_mode(Integer bcode_mode) {
        this.bcode_mode = bcode_mode;
        if (BCODE_MODES.containsValue(bcode_mode)) {
            bcodeMode = (String) MapUtils.invertMap(BCODE_MODES).get(bcode_mode);
        } else {
            bcodeMode = "unknown";
        }
    }
}
