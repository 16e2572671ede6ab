/*
 * Turns a "section.property" config expression into a filter on puppetClassId. It builds a regex
 * over template bodies and asks the puppet class repository for the ids of classes whose templates
 * match. Those ids come back as an inclusive string filter. The split at the last dot, the quoting
 * and the regex assembly all happen in one call, and the repository is queried on every
 * conversion.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetClassRepository;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;

@Component
public class ConfigParamExpressionFilterConverter implements FilterConverter {

    @Autowired
    @Qualifier("puppetClassRepositoryService")
    private PuppetClassRepository repository;

    @Override
    public AbstractFilter convertToFilterFormat(final Map<String, Object> filter,
                                                final String dtoFieldName,
                                                final Class<?> dtoClass,
                                                final Class<?> baseClass) throws UnsupportedFilterFieldException {
        FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue(
            (String) filter.get("objectType"));
        if (filterType != FilterObjectTypeDto.STRING) {
            throw new UnsupportedFilterFieldException(
                String.format("For %s:%s support only STRING",
                    dtoClass.getSimpleName(),
                    dtoFieldName));
        }
        // Only the first entry of values is read, so values must be a non-empty list of strings;
        // any further entries are ignored.
        String expression = ((List<String>) filter.get("values")).get(0);

        String section;
        String property;

        if (expression.contains(".")) {
            // The split uses the last dot, so "a.b.timeout" gives section "a.b" and property
            // "timeout".
            int lastDotIndex = expression.lastIndexOf('.');

            // Quoting makes dots and other regex characters in the names match literally.
            section = Pattern.quote(expression.substring(0, lastDotIndex));
            property = Pattern.quote(expression.substring(lastDotIndex + 1));
        } else {
            // An empty section lets the header part of the regex match any bracketed header.
            section = "";
            property = Pattern.quote(expression);
        }

        // Matches a "[...section...]" header followed by a non-commented line starting with the property
        String regex = String.format("(?m)\\[[^\\]]*?%s[^\\]]*?\\][^\\[]*?\\n[^;\\[=]*?%s",
            section,
            property);

        Set<String> ids = repository.findIds(
            new FilterBuilder().add("templates.body", regex, true).build());

        // The set is empty when no template matches.
        return new StringFilter()
            .values(ids)
            .exclude(false);
    }

    @Override
    public String getCustomBaseFieldName() {
        return "puppetClassId";
    }

}
