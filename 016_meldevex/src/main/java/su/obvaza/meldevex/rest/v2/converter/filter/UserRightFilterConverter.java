/*
 * Translates a list of user-right names into one regular expression over a string of per-right
 * flag characters. Each known name maps to a position through the role table. The pattern pins
 * those positions to 1, or to 0 when excluding, and leaves every other position up to the highest
 * one free.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

import su.obvaza.meldevex.common.rest.ApiUtils;
import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;
import su.obvaza.meldevex.rights.PropertiesUserRight;

@Component
public class UserRightFilterConverter implements FilterConverter {

    /**
     * The role table is read once when the component is built, and names not found in it are
     * skipped.
     */
    private Map<String, PropertiesUserRight> roles = ApiUtils.getRoles();

    @Override
    public StringFilter convertToFilterFormat(Map<String, Object> filter,
            String dtoFieldName,
            Class<?> dtoClass,
            Class<?> baseClass) throws UnsupportedFilterFieldException {
        FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue((String)filter.get("objectType"));
        if (filterType != FilterObjectTypeDto.STRING) {
            throw new UnsupportedFilterFieldException(
                    String.format("For %s:%s support only StringFilter", dtoClass.getSimpleName(), dtoFieldName));
        }
        boolean filterIsExclude = BooleanUtils.toBoolean((Boolean) filter.remove("exclude"));
        List<String> userNameRights = (List<String>) filter.get("values");
        List<Integer> positionRight = new ArrayList<>();
        userNameRights.forEach(e -> {
            PropertiesUserRight userRight = roles.get(e);
            if (userRight != null)
                if (userRight.getRightOrder() != null)
                    positionRight.add(userRight.getRightOrder());
        });

        if (CollectionUtils.isEmpty(positionRight)) {
            // Thrown when no name was known, or when every known right has no order.
            throw new UnsupportedFilterFieldException("Can't find user right ");
        }

        // The highest position fixes how many characters the pattern spells out. The list is
        // non-empty at this point, so the throw cannot fire.
        Integer endElement = positionRight.stream().mapToInt(v -> v).max().orElseThrow(NoSuchElementException::new);
        StringBuilder filterValue = new StringBuilder();
        filterValue.append("^");
        for (int i = 0; i <= endElement; i++) {
            boolean valueExist = positionRight.contains(i);
            if (valueExist) {
                filterValue.append(filterIsExclude ? "0" : "1");
            }
            else {
                filterValue.append(".");
            }
        }
        // For example, positions 0 and 2 give "^1.1.*$", or "^0.0.*$" when excluding. Characters
        // after the highest position are unconstrained.
        filterValue.append(".*$");

        StringFilter stringFilter = new StringFilter();
        // Exclusion is already encoded in the pattern as 0 digits, so the filter itself never
        // negates.
        stringFilter.exclude(false);
        stringFilter.setValues(new ArrayList<String>(Arrays.asList(filterValue.toString())));
        stringFilter.setUseRegex(true);
        return stringFilter;
    }

    @Override
    public String getCustomBaseFieldName() {
        return null;
    }

}
