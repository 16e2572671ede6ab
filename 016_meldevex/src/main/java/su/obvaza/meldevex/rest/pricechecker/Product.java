/*
 * Holds product data for the price checker, with all money amounts as longs in hundredths,
 * converted from BigDecimal by multiplying by 100 and truncating the fraction. fromPriceInfo
 * builds it from a repository record. The decorators then fill in the image URL, clear the
 * articul, select an index price or replace the discount price through the setters and
 * package-private methods.
 */
package su.obvaza.meldevex.rest.pricechecker;

import java.math.BigDecimal;
import java.util.Map;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import su.obvaza.meldevex.core.cashregistry.domain.PriceInfo;

@Builder
@EqualsAndHashCode(exclude = "indexPrices")
public class Product {
    @Getter
    private final String name;
    @Getter
    private final Long price;
    @Getter
    private final String barcode;
    @Getter
    @Setter
    private String urlImage;
    @Getter
    @Setter
    private String articul;
    @Getter
    private Long discountPrice;
    private Long selectedIndexPrice;
    /**
     * Excluded from equals and hashCode; it is only read to derive selectedIndexPrice.
     */
    private final Map<Integer,BigDecimal> indexPrices;

    public Long getIndexPrice() {
        return selectedIndexPrice;
    }
    void selectIndexPrice(Integer indexNumber){
        if(indexPrices == null){
            selectedIndexPrice = null;
        }else{
            BigDecimal candidate = indexPrices.getOrDefault(indexNumber, null);
            if(candidate != null){
                // 12.345 becomes 1234.5, and longValue truncates it to 1234.
                selectedIndexPrice = candidate.multiply(BigDecimal.valueOf(100)).longValue();
            }else{
                selectedIndexPrice = null;
            }
        }
        
    }
    void setDiscountPrice(BigDecimal discountPrice){
        // A zero discount is stored as null, the same as no discount; compareTo makes 0 and 0.00
        // equal.
        if(discountPrice == null || BigDecimal.ZERO.compareTo(discountPrice) == 0){
            this.discountPrice = null;
        }else{
            this.discountPrice = discountPrice.multiply(BigDecimal.valueOf(100)).longValue();
        }
    }
    
    public static Product fromPriceInfo(PriceInfo priceInfo) {
        ProductBuilder productBuilder = Product.builder();
        productBuilder.name(priceInfo.getName())
                .barcode(priceInfo.getBarcode());
        // A missing price stays null instead of failing in multiply.
        if (priceInfo.getPrice() == null) {
            productBuilder.price(null);
        } else {
            productBuilder.price(priceInfo.getPrice().multiply(BigDecimal.valueOf(100)).longValue());
        }

        productBuilder.indexPrices(priceInfo.getIndexedPrices());
        productBuilder.articul(priceInfo.getArticul());
        if (priceInfo.getDiscountPrice() == null) {
            productBuilder.discountPrice(null);
        } else {
            productBuilder.discountPrice(priceInfo.getDiscountPrice().multiply(BigDecimal.valueOf(100)).longValue());
        }

        return productBuilder.build();
    }
}
