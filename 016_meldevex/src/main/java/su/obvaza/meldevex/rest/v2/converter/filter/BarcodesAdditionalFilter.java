/*
 * Passes a request filter straight to BaseImplUtils.prepareSingleFilter with String values and
 * applies the result to the base field id, with no further changes.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import java.util.Map;

import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.BaseImplUtils;
import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;

@Component
public class BarcodesAdditionalFilter implements FilterConverter {

	@Override
	public AbstractFilter convertToFilterFormat(Map<String, Object> filter, String dtoFieldName, Class<?> dtoClass,
			Class<?> baseClass) throws UnsupportedFilterFieldException {
		return BaseImplUtils.prepareSingleFilter(filter, String.class, null, true);
	}

	@Override
	public String getCustomBaseFieldName() {
		// The filter targets id on the base entity rather than a field named after the DTO
		// property.
		return "id";
	}

}
