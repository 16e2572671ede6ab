/*
 * Wraps another product search and clears the articul of every product it returns, so callers
 * never receive that value.
 */
package su.obvaza.meldevex.rest.pricechecker;

public class HideArticulDecorator implements IProductSearchService{
    
    private final IProductSearchService original;
    
    @Override
    public Product findByBarcode(String priceCheckerId, String barcode) throws FindBarcodeError {
        Product product = original.findByBarcode(priceCheckerId, barcode);
        product.setArticul(null);
        return product;
    }

    public HideArticulDecorator(IProductSearchService original) {
        this.original = original;
    }
    
}
