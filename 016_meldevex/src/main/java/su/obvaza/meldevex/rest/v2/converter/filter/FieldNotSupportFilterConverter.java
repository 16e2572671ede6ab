/*
 * Marks a field as not filterable. Every call logs at info level and then throws
 * UnsupportedFilterFieldException. The message is customMessage when it is set, and otherwise a
 * generic text naming the field and the DTO class. getCustomBaseFieldName returns null.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;

@Component
public class FieldNotSupportFilterConverter implements FilterConverter {
    private static final Logger log = LoggerFactory.getLogger(FieldNotSupportFilterConverter.class);

    /**
     * The message is null after the no-arg constructor. isEmpty treats null and "" alike, so both
     * fall back to the generic text.
     */
    private String customMessage;

    public FieldNotSupportFilterConverter() {
    }

    public FieldNotSupportFilterConverter(String customMessage) {
        this.customMessage = customMessage;
    }

    @Override
    public AbstractFilter convertToFilterFormat(Map<String, Object> filter, String dtoFieldName, Class<?> dtoClass, Class<?> baseClass) throws UnsupportedFilterFieldException {
        // The log line and the exception take the same branch, so they always describe the case
        // the same way.
        if (StringUtils.isEmpty(customMessage)) {
            log.info("For dtoFieldName: {} and dto: {} filter does not work!", dtoFieldName, dtoClass.getSimpleName());
        } else {
            log.info("For dtoFieldName: {} and dto: {} {}!", dtoFieldName, dtoClass.getSimpleName(), customMessage);
        }
        // Example: field "ip" on ShopDto with no custom message gives "Can't use filter by field:
        // ip for ShopDto".
        throw new UnsupportedFilterFieldException(StringUtils.isEmpty(customMessage) ?
                String.format("Can't use filter by field: %s for %s", dtoFieldName, dtoClass.getSimpleName()) :
                customMessage
        );
    }

    @Override
    public String getCustomBaseFieldName() {
        return null;
    }
}
