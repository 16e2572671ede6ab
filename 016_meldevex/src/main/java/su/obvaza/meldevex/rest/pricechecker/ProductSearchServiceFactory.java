/*
 * Builds the product search chain from stored properties whose names share the obvaza_pc_2_
 * prefix. Each call to resolve reads the properties again and starts from a new
 * ProductSearchService. It then wraps that service in decorators in a fixed order: index price,
 * image URL, hidden articul, discount price. Because each decorator calls the one inside it first,
 * the discount decorator runs last and sees the product after all other changes.
 */
package su.obvaza.meldevex.rest.pricechecker;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.core.cashregistry.domain.Property;
import su.obvaza.meldevex.core.cashregistry.repository.PriceTagRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PropertyRepository;
import su.obvaza.meldevex.price.tag.PriceTagDataFormatter;

@Component
public class ProductSearchServiceFactory {
    private static final String PROPERTY_PREFIX = "obvaza_pc_2_";
    private final PriceTagRepository priceTagRepositoryService;
    private final PropertyRepository propertyRepository;
    private final PriceTagDataFormatter priceTagDataFormatter;
    
    public IProductSearchService resolve(){
        IProductSearchService productSearchService = new ProductSearchService(priceTagRepositoryService);
        String indexPrice = readProperty(PROPERTY_PREFIX + "indexPrice");
        if(StringUtils.isNotEmpty(indexPrice)){   
            // A non-numeric value makes Integer.valueOf throw NumberFormatException here.
            productSearchService = new IndexPriceDecorator(productSearchService, Integer.valueOf(indexPrice));
        }
        String enabledUrlImage = readProperty(PROPERTY_PREFIX + "enabledUrlImage");
        // BooleanUtils.toBoolean treats a missing property as false, so a feature stays off unless
        // its property holds a value such as true, yes or on.
        if(BooleanUtils.toBoolean(enabledUrlImage)){
            String sourceDirectory = readProperty(PROPERTY_PREFIX + "sourceDirectory");
            String usageType = readProperty(PROPERTY_PREFIX + "usageType");
            // An unsupported usage type makes this constructor throw IllegalArgumentException.
            UrlImageBuilder urlImageBuilder = new UrlImageBuilder(sourceDirectory, usageType);
            productSearchService = new UrlImageDecorator(productSearchService, urlImageBuilder);
        }
        String hideArticulGoods = readProperty(PROPERTY_PREFIX + "hideArticulGoods");
        if(BooleanUtils.toBoolean(hideArticulGoods)) {
            productSearchService = new HideArticulDecorator(productSearchService);
        }
        String calculateDiscountPrice = readProperty(PROPERTY_PREFIX + "calculateDiscountPrice");
        if(BooleanUtils.toBoolean(calculateDiscountPrice)) {
            productSearchService = new DiscountPriceDecorator(productSearchService, priceTagDataFormatter);
        }
        return productSearchService;
    } 
    
    public String readProperty(String name) {
        // Properties are looked up with an empty key; a missing row yields null.
        Property property = propertyRepository.findByPropertyNameAndKey(name, "");
        if(property == null){
            return null;
        }
        return property.getValue();
    } 

    public ProductSearchServiceFactory(PriceTagRepository priceTagRepositoryService, PropertyRepository propertyRepository, PriceTagDataFormatter priceTagDataFormatter) {
        this.priceTagRepositoryService = priceTagRepositoryService;
        this.propertyRepository = propertyRepository;
        this.priceTagDataFormatter = priceTagDataFormatter;
    }
}
