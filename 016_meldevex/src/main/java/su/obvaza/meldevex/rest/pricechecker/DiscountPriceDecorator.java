/*
 * Wraps another product search and, when the returned product has a price, asks the price tag
 * formatter for a discount price and stores it on the product. The wrapped search runs first, so
 * the inner decorators have already applied their changes.
 */
package su.obvaza.meldevex.rest.pricechecker;

import java.math.BigDecimal;
import java.math.RoundingMode;

import su.obvaza.meldevex.price.tag.PriceTagDataFormatter;

public class DiscountPriceDecorator implements IProductSearchService{
    
    private final IProductSearchService original;
    private final PriceTagDataFormatter priceTagDataFormatter;
    
    @Override
    public Product findByBarcode(String priceCheckerId, String barcode) throws FindBarcodeError {
        Product product = original.findByBarcode(priceCheckerId, barcode);
        // A product without a price keeps whatever discount price it was built with.
        if(product.getPrice() != null) {
            BigDecimal discountPrice = priceTagDataFormatter.calculateDiscountPrice(
                        barcode, 
                        BigDecimal.valueOf(product.getPrice(), 2), 
                        priceCheckerId
                    );
            if(discountPrice != null) {
               discountPrice = discountPrice.setScale(2, RoundingMode.HALF_UP); 
            }
            product.setDiscountPrice(discountPrice);
        }
        return product;
    }

    public DiscountPriceDecorator(IProductSearchService original, PriceTagDataFormatter priceTagDataFormatter) {
        this.original = original;
        this.priceTagDataFormatter = priceTagDataFormatter;
    }
    
    
    
    
}
