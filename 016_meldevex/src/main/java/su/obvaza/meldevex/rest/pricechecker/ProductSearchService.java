/*
 * Looks up the price record for a price checker and barcode in the repository and turns it into a
 * Product. It is the innermost service that the decorators wrap.
 */
package su.obvaza.meldevex.rest.pricechecker;

import su.obvaza.meldevex.core.cashregistry.domain.PriceInfo;
import su.obvaza.meldevex.core.cashregistry.repository.PriceTagRepository;

public class ProductSearchService implements IProductSearchService {

    private final PriceTagRepository priceTagRepository;

    @Override
    public Product findByBarcode(String priceCheckerId, String barcode) throws FindBarcodeError {
        PriceInfo priceInfo;
        priceInfo = priceTagRepository.findPriceInfoByPriceObjectIdAndBarcode(priceCheckerId, barcode);
        if (priceInfo == null) {
            // A missing record is reported as a checked error carrying the barcode in its message,
            // never as a null product.
            throw new BarcodeNotFoundError(barcode);
        }
        return Product.fromPriceInfo(priceInfo);
    }
    
    public static class BarcodeNotFoundError extends IProductSearchService.FindBarcodeError{
        
        private static final long serialVersionUID = 1L;
        
        public BarcodeNotFoundError(String barcode){
            super("Barcode " + barcode + " not found");
        }
    } 

    public ProductSearchService(PriceTagRepository priceTagRepository) {
        this.priceTagRepository = priceTagRepository;
    }

}
