/*
 * Builds a lookup table from property keys to the UpdatePropertyService that should run after that
 * property changes, using components found by scanning the afterupdate package. Spring resolves
 * each parameter of the bean method by type. Because several UpdatePropertyService beans exist, it
 * falls back to matching each parameter name against bean names, so renaming a parameter changes
 * which service is wired.
 */
package su.obvaza.meldevex.rest.configuration;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

import su.obvaza.meldevex.rest.afterupdate.UpdatePropertyService;

@Configuration
@ComponentScan("su.obvaza.meldevex.rest.afterupdate")
public class AfterUpdatePropertyConfig {

    /**
     * Each key maps to exactly one service, and a second put with an existing key would replace
     * the earlier entry. A get for an unlisted property key returns null from this HashMap, so
     * such properties have no action.
     */
    @Bean
    public Map<String, UpdatePropertyService> afterUpdatePropertyActions(
            UpdatePropertyService passwordLoginMaxAttemptsAfterUpdate,
            UpdatePropertyService passwordExpirationDateAfterUpdate,
            UpdatePropertyService pricePrinterAfterUpdate,
            UpdatePropertyService systemShopLabelNameFormatAfterUpdate,
            UpdatePropertyService vposPropertiesAfterUpdate,
            UpdatePropertyService priceCheckerAfterUpdate
    ) {
        Map<String, UpdatePropertyService> updatePropertyServices = new HashMap<>();
        updatePropertyServices.put("PASSWORD_LOGIN_MAX_ATTEMPTS", passwordLoginMaxAttemptsAfterUpdate);
        updatePropertyServices.put("PASSWORD_EXPIRATION_DATE", passwordExpirationDateAfterUpdate);
        updatePropertyServices.put("PRICE_PRINTERS_ENABLED", pricePrinterAfterUpdate);
        updatePropertyServices.put("SYSTEM_SHOP_LABEL_NAME_FORMAT", systemShopLabelNameFormatAfterUpdate);
        updatePropertyServices.put("VIRTUAL_CASHES_ENABLED", vposPropertiesAfterUpdate);
        updatePropertyServices.put("PRICE_CHECKERS_ENABLED", priceCheckerAfterUpdate);

        return updatePropertyServices;
    }

}
