/*
 * Data bean for one position of a soft check: barcode, naming, quantities, department, pricing,
 * sum and VAT entries, all as nullable wrapper types. Lombok's @Data generates its accessors,
 * equals, hashCode and toString.
 */
package su.obvaza.artixinterchange.domain;

import java.math.BigDecimal;
import java.util.Map;

import lombok.Data;

@Data
public class SoftCheckPosition {

    private Integer softcheckpositionid;

    private String barcode;

    private BigDecimal quantity;

    private String name;

    private String code;

    private String articul;

    private Integer measure;

    private BigDecimal cquant;

    private BigDecimal quantityDefault;

    private BigDecimal quantityLimit;

    private String group;

    private Integer documentDepartament;

    private Integer deptNumber;

    private Integer deptNumberAll;

    private BigDecimal price;

    private Integer priceIndexAll;

    private Integer priceType;

    private Integer priceValCode;

    private BigDecimal minimumPrice;

    private Integer priceSelectMode;

    private BigDecimal sum;

    /**
     * VAT entries keyed by Integer; each value is a nested Vat bean with its own code, rate and
     * sum.
     */
    private Map<Integer, Vat> vatCollection;

    private Integer backMode;

    private Integer isNotCalculate;

    private Integer withoutCollection;

    private Integer useAspects;

    private Integer packingMode;

    private BigDecimal taraWeight;

    private String tags;

    /**
     * Nested so each VAT entry gets its own Lombok-generated accessors and value-based equals.
     */
    @Data
    public static class Vat {

        private Integer code;

        private BigDecimal rate;

        private BigDecimal sum;

    }

}
