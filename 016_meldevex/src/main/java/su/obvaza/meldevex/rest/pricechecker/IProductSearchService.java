/*
 * Contract for looking up a product by price checker id and barcode; failures surface as the
 * checked FindBarcodeError.
 */
package su.obvaza.meldevex.rest.pricechecker;

public interface IProductSearchService {
    public Product findByBarcode(String priceCheckerId, String barcode) throws FindBarcodeError;
    
    public static abstract class FindBarcodeError extends Exception{
        
        private static final long serialVersionUID = 1L;

        protected FindBarcodeError(String message) {
            super(message);
        }
    }
}
