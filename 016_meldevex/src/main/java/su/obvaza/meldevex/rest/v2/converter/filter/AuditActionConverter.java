/*
 * Turns a request filter on an audit action into a regex StringFilter on the base field path. The
 * requested action values are replaced by patterns looked up through AuditThesaurus. A filter that
 * does not come out as a string filter yields null.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import java.util.Collection;
import java.util.Map;

import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.BaseImplUtils;
import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.util.AuditThesaurus;

@Component
public class AuditActionConverter implements FilterConverter {

	@Override
	public AbstractFilter convertToFilterFormat(Map<String, Object> filter, String dtoFieldName, Class<?> dtoClass,
			Class<?> baseClass) throws UnsupportedFilterFieldException {
		AbstractFilter coverted = BaseImplUtils.prepareSingleFilter(filter, String.class, null, false);
		if (coverted.filterType() == AbstractFilter.FilterType.STRING) {
			StringFilter stringFilter = (StringFilter) coverted;
			// Regex mode is switched on because the values set next are patterns, not literal
			// paths.
			stringFilter.setUseRegex(true);
			// The original request values are discarded and only the returned patterns are kept on
			// the filter.
			Collection<String> patterns = AuditThesaurus.valueOfString(stringFilter.getValues());
			stringFilter.setValues(patterns);
			return stringFilter;
		}
		return null;
	}

	@Override
	public String getCustomBaseFieldName() {
		return "path";
	}

}
