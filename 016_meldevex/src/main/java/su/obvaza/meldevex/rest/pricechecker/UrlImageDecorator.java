/*
 * Wraps another product search and sets each returned product's image URL from its barcode using
 * UrlImageBuilder.
 */
package su.obvaza.meldevex.rest.pricechecker;

public class UrlImageDecorator implements IProductSearchService{
    
    private final IProductSearchService original;
    private final UrlImageBuilder urlImageBuilder;

    @Override
    public Product findByBarcode(String priceCheckerId, String barcode) throws FindBarcodeError {
        Product product = original.findByBarcode(priceCheckerId, barcode);
        product.setUrlImage(
                urlImageBuilder.buildUrlForBarcode(product.getBarcode())
        );
        return product;
    }

    public UrlImageDecorator(IProductSearchService original, UrlImageBuilder urlImageBuilder) {
        this.original = original;
        this.urlImageBuilder = urlImageBuilder;
    }
    
    
}
