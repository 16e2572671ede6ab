/*
 * Wraps another product search and picks the price stored under the configured index number in the
 * returned product's index price map.
 */
package su.obvaza.meldevex.rest.pricechecker;

public class IndexPriceDecorator implements IProductSearchService{
    
    private final IProductSearchService original;
    private final Integer index;

    @Override
    public Product findByBarcode(String priceCheckerId, String barcode) throws FindBarcodeError {
        Product product = original.findByBarcode(priceCheckerId, barcode);
        // Null when the product has no price for this index.
        product.selectIndexPrice(index);
        return product;
    }

    public IndexPriceDecorator(IProductSearchService original, Integer index) {
        this.original = original;
        this.index = index;
    }
    
    
}
