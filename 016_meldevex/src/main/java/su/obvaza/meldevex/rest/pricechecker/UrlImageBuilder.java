/*
 * Builds image paths of the form /sourceDirectory/usageType/barcode/<barcode>; with the defaults,
 * barcode 4601 gives /image/basic/barcode/4601.
 */
package su.obvaza.meldevex.rest.pricechecker;

import org.apache.commons.lang.StringUtils;

public class UrlImageBuilder {

    private static final String TYPE_ID = "barcode";
    private final String sourceDirectory;
    private final String usageType;
    
    public UrlImageBuilder(String sourceDirectory, String usageType){
        // An empty usage type is allowed and falls back to basic; any value other than basic or
        // second_screen is rejected.
        if(StringUtils.isNotEmpty(usageType) && !"basic".equals(usageType) && !"second_screen".equals(usageType)){
            throw new IllegalArgumentException("UsageType for generate image url should be basic or second_screen. Not " + usageType);
        }
        
        // Only null gets the image default; an empty string stays and gives a path starting with
        // two slashes.
        this.sourceDirectory = StringUtils.defaultString(sourceDirectory, "image");
        this.usageType = StringUtils.defaultIfEmpty(usageType, "basic");
        
    }
    
    public String buildUrlForBarcode(String barcode){
        return String.format("/%s/%s/%s/%s", sourceDirectory, usageType, TYPE_ID, barcode);
    }
}
