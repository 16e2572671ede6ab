package su.obvaza.meldevex.core.cashregistry.domain.pricetaginfo;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

/**
 * Price printed on a price tag.
 */
public final class ResultPriceInfo {

    /** Price set by a repricing document in force. */
    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class PriceInfoReprice {
        private BigDecimal price;
    }

    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class PriceInfoFromTmc {
        private BigDecimal price;
        private BigDecimal minPrice;
        private BigDecimal minRetailPrice;
    }

    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class PriceInfoFromBarcode {
        private BigDecimal price;
        private BigDecimal minPrice;
        private BigDecimal minRetailPrice;
    }

    private ResultPriceInfo() {
    }

    /**
     * The repricing price wins, then the barcode's price, then the goods' price (zero when none is set). The
     * result is raised to the minimum price and the minimum retail price of the barcode, or else of the goods.
     */
    public static BigDecimal calculatePriceInfo(PriceInfoReprice reprice, PriceInfoFromTmc tmc,
                                                PriceInfoFromBarcode barcode) {
        BigDecimal price = firstNonNull(reprice == null ? null : reprice.getPrice(),
                barcode == null ? null : barcode.getPrice(), tmc == null ? null : tmc.getPrice());
        if (price == null) {
            price = BigDecimal.ZERO;
        }
        BigDecimal minPrice = firstNonNull(barcode == null ? null : barcode.getMinPrice(),
                tmc == null ? null : tmc.getMinPrice());
        BigDecimal minRetailPrice = firstNonNull(barcode == null ? null : barcode.getMinRetailPrice(),
                tmc == null ? null : tmc.getMinRetailPrice());
        return max(max(price, minPrice), minRetailPrice);
    }

    private static BigDecimal firstNonNull(BigDecimal... values) {
        for (BigDecimal value : values) {
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    private static BigDecimal max(BigDecimal price, BigDecimal bound) {
        return bound == null ? price : price.max(bound);
    }
}
