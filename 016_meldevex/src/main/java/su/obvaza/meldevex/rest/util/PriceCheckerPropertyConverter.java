/*
 * Copies the two price-checker template strings between a PriceCheckerPropertyTemplateDto and a
 * list of Property records, matching each record by property name. Records with any other name are
 * skipped in both directions, so a mixed property list can be passed in unchanged.
 */
package su.obvaza.meldevex.rest.util;

import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.Property;
import su.obvaza.meldevex.rest.v2.api.models.PriceCheckerPropertyTemplateDto;

public class PriceCheckerPropertyConverter {
    private static final String PRICE_TEMPLATE = "PRICE_CHECKERS_REST_PRICE_TEMPLATE_NEWLAND";
    private static final String RESULT_TEMPLATE = "PRICE_CHECKERS_REST_RESULT_TEMPLATE";

    private PriceCheckerPropertyConverter() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Updates the given Property objects in place. If the same name occurs twice, each occurrence
     * receives the same template value, and null template values are written as they are.
     */
    public static void fromTemplateToProperty(PriceCheckerPropertyTemplateDto template, List<Property> properties) {
        for (Property p : properties) {
            switch (p.getPropertyName()) {
                case PRICE_TEMPLATE:
                    p.setValue(template.getPriceTemplate());
                    break;
                case RESULT_TEMPLATE:
                    p.setValue(template.getResultTemplate());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts from an empty DTO, so a template field whose property is absent stays at the DTO
     * default. If a name repeats, the last matching property wins.
     */
    public static PriceCheckerPropertyTemplateDto fromPropertyToTemplate(List<Property> properties) {
        PriceCheckerPropertyTemplateDto template = new PriceCheckerPropertyTemplateDto();

        for (Property p : properties) {
            switch (p.getPropertyName()) {
                case PRICE_TEMPLATE:
                    template.setPriceTemplate(p.getValue());
                    break;
                case RESULT_TEMPLATE:
                    template.setResultTemplate(p.getValue());
                    break;
                default:
                    break;
            }
        }

        return template;
    }
}
