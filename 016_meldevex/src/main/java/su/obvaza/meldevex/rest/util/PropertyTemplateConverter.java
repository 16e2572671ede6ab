/*
 * Routes property-template conversion to the SMS, SSH or price-checker converter, in both
 * directions. Reading picks the converter from an explicit template type and stamps the caller's
 * key onto the resulting DTO. Writing picks the converter from the runtime class of the given DTO
 * and updates the property list in place.
 */
package su.obvaza.meldevex.rest.util;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import su.obvaza.meldevex.core.cashregistry.domain.Property;
import su.obvaza.meldevex.rest.v2.api.models.PriceCheckerPropertyTemplateDto;
import su.obvaza.meldevex.rest.v2.api.models.PriceCheckerTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.PropertyTemplateDto;
import su.obvaza.meldevex.rest.v2.api.models.PropertyTemplateTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.SmsPropertyTemplateDto;
import su.obvaza.meldevex.rest.v2.api.models.SshPropertyTemplateDto;

public class PropertyTemplateConverter {
    /**
     * Created lazily and shared by every caller of getNewInstance.
     */
    private static PropertyTemplateConverter instance;

    /**
     * Synchronized so that concurrent first calls create only one instance. After the first call,
     * each call returns that same object.
     */
    public static synchronized PropertyTemplateConverter getNewInstance() {
        if (instance == null) {
            instance = new PropertyTemplateConverter();
        }
        return instance;
    }

    /**
     * The SMS converter throws on any property name it does not know, while the SSH and
     * price-checker converters skip such names. For the SMS type, the list must therefore hold
     * only SMS properties.
     */
    public PropertyTemplateDto fromPropertyToTemplate(List<Property> properties, PropertyTemplateTypeDto propertyTemplateType, String key) {
        switch (propertyTemplateType) {
            case SMS:
                SmsPropertyTemplateDto smsPropertyTemplateDto = SmsPropertyConverter.fromPropertyToTemplate(properties);

                smsPropertyTemplateDto.setKey(key);
                return smsPropertyTemplateDto;
            case SSH:
                SshPropertyTemplateDto sshPropertyTemplateDto = SshPropertyConverter.fromPropertyToTemplate(properties);

                sshPropertyTemplateDto.setKey(key);
                return sshPropertyTemplateDto;
            case PRICECHECKER:
                PriceCheckerPropertyTemplateDto priceCheckerPropertyTemplateDto = PriceCheckerPropertyConverter.fromPropertyToTemplate(properties);

                // The key goes through PriceCheckerTypeDto.fromValue before the emptiness check on
                // the next line, so an empty or null key is still handed to fromValue first.
                priceCheckerPropertyTemplateDto.setKey(PriceCheckerTypeDto.fromValue(key));

                // For the price-checker type, a null or empty key returns null instead of the
                // populated DTO.
                return StringUtils.isEmpty(key) ? null : priceCheckerPropertyTemplateDto;
            default:
                // A null template type fails at the switch with a NullPointerException, so this
                // branch is reached only by an enum constant that has no case.
                throw new IllegalArgumentException("Unsupported property template type: " + propertyTemplateType);
        }
    }

    /**
     * A DTO of any other class, or null (instanceof is false for null), matches no branch and
     * leaves the properties untouched.
     */
    public void fromTemplateToProperty(PropertyTemplateDto propertyTemplate, List<Property> properties) {
        if (propertyTemplate instanceof SmsPropertyTemplateDto) {
            SmsPropertyConverter.fromTemplateToProperty((SmsPropertyTemplateDto) propertyTemplate, properties);
        } else if (propertyTemplate instanceof SshPropertyTemplateDto) {
            SshPropertyConverter.fromTemplateToProperty((SshPropertyTemplateDto) propertyTemplate, properties);
        } else if (propertyTemplate instanceof PriceCheckerPropertyTemplateDto) {
            PriceCheckerPropertyConverter.fromTemplateToProperty((PriceCheckerPropertyTemplateDto) propertyTemplate, properties);
        }
    }
}
