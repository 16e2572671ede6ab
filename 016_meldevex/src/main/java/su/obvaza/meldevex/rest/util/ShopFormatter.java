/*
 * Renders a Shop as text. It replaces brace-wrapped macros such as {shopname} in a configured
 * format string with the shop's property values, which are read reflectively. Each call builds a
 * fresh macro-to-value map from KEYS_MAP and substitutes all macros in one pass. If the output is
 * blank, the shop's display code is returned instead.
 */
package su.obvaza.meldevex.rest.util;

import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.meldevex.core.cashregistry.domain.Shop;

public class ShopFormatter implements BeanFormatter<Shop> {
    private static final Logger log = LoggerFactory.getLogger(ShopFormatter.class);

    private static final String KEY_SHOP_ID = "shopid";
    private static final String KEY_SHOP_CODE = "shopcode";
    private static final String KEY_SHOP_NAME = "shopname";
    private static final String KEY_ADDRESS = "address";

    /**
     * Maps each macro name (used as {name} in the format) to the Shop bean property that
     * PropertyUtils reads for it.
     */
    public static final Map<String, String> KEYS_MAP = ImmutableMap.of(
            KEY_SHOP_ID, "code",
            KEY_SHOP_CODE, "displayCode",
            KEY_SHOP_NAME, "title",
            KEY_ADDRESS, "address"
    );

    private final String format;

    public ShopFormatter(String format) {
        this.format = format;
    }

    @Override
    public String format(Shop bean) throws BeanFormatterException {
        Map<String, String> map = getSearchListFromMacros(bean);
        // replaceEach does a single pass, so a value that itself contains a macro is not expanded
        // again. For example, "{shopcode} - {shopname}" with displayCode "12" and title "Main"
        // gives "12 - Main". A null format yields null here.
        final String result = StringUtils.replaceEach(format, map.keySet().toArray(new String[0]), map.values().toArray(new String[0]));
        if (StringUtils.isBlank(result)) {
            // Covers a null format, an empty format, and output that is only whitespace. The
            // fallback value is "" when displayCode is null.
            return map.get(convertKey(KEY_SHOP_CODE));
        }

        return result;
    }

    private static Map<String, String> getSearchListFromMacros(Shop shop) throws BeanFormatterException {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, String> entry : KEYS_MAP.entrySet()) {
            map.put(convertKey(entry.getKey()), extractField(shop, entry.getValue()));
        }
        return map;
    }

    /**
     * A null property becomes "", so its macro simply disappears from the output. Any reflective
     * failure, such as a missing getter, is logged and rethrown as BeanFormatterException, which
     * aborts the whole format call.
     */
    private static String extractField(Object bean, String propertyName) throws BeanFormatterException {
        try {
            Object value = PropertyUtils.getProperty(bean, propertyName);
            if (value == null) {
                return "";
            }
            return String.valueOf(value);
        } catch (Exception e) {
            log.error("error on extract field:{}. ", propertyName, e);
            throw new BeanFormatterException(e.getMessage(), e);
        }
    }

    private static String convertKey(String key) {
        return "{" + key + "}";
    }

}
