/*
 * Contract for field-specific filter conversion that bypasses the default type-based handling.
 */
package su.obvaza.meldevex.common.rest;

import java.util.Map;

import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;

public interface FilterConverter {
    /**
     * Receives the raw filter value map and the DTO field name, and returns the internal filter.
     */
    AbstractFilter convertToFilterFormat(Map<String, Object> filterValues,
                                         String fieldFromDto,
                                         Class<?> dtoClass,
                                         Class<?> baseClass) throws UnsupportedFilterFieldException;

    /**
     * A null or empty result makes the caller map the DTO field name itself.
     */
    String getCustomBaseFieldName();
}
