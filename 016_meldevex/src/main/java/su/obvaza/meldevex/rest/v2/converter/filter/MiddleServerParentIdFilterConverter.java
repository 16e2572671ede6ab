/*
 * Turns a STRING filter into a ReferenceIdFilter of middle server ids. The values are matched
 * against three fields, id, code and name, and the results are concatenated. The exclude flag is
 * taken out of the map first and applied only to the returned filter. The id lookup runs on a copy
 * whose values are anchored with ^ and $ and forced to regex, so it matches whole ids. The code
 * and name lookups use the untouched map, so a server matching several fields appears more than
 * once in the reference ids.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.ReferenceIdFilter;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.MiddleServersImpl;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.MiddleServerDto;
import su.obvaza.meldevex.rest.v2.api.models.ObjectConverterTypeDto;

@Component
public class MiddleServerParentIdFilterConverter implements FilterConverter {
    
    @Autowired
    private MiddleServersImpl mcses;

    @Override
    public ReferenceIdFilter convertToFilterFormat(Map<String, Object> filter, String dtoFieldName, Class<?> dtoClass, Class<?> baseClass) throws UnsupportedFilterFieldException {
        FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue((String) filter.get("objectType"));
        if (filterType != FilterObjectTypeDto.STRING) {
            throw new UnsupportedFilterFieldException(String.format("For %s:%s support only StringFilter", dtoClass.getSimpleName(), dtoFieldName));
        }
        // The flag is removed before the copy is made, so none of the three lookups sees it.
        boolean filterIsExclude = BooleanUtils.toBoolean((Boolean) filter.remove("exclude"));
        List<MiddleServerDto> shopDtoList;
        try {
            // The copy keeps the anchored values and useRegex out of the map that the code and
            // name lookups reuse.
            Map<String, Object> filterForIdParent = new HashMap<>(filter);
            // The values are copied so set() below leaves the caller's list alone. Guava rejects a
            // null iterable here, so a missing values key fails inside the try and is rewrapped.
            List<String> listValues = Lists.newArrayList((List) filterForIdParent.get("values"));
            if (CollectionUtils.isNotEmpty(listValues)) {
                for (int i = 0; i < listValues.size(); i++) {
                    String value = listValues.get(i);
                    if (StringUtils.isNotEmpty(value)) {
                        boolean changed = false;
                        // Examples: "42" becomes "^42$", "^42" becomes "^42$", and "^42$" is left
                        // as is. Empty and null values are skipped.
                        if (value.charAt(0) != '^') {
                            value = "^" + value;
                            changed = true;
                        }
                        if (value.charAt(value.length() - 1) != '$') {
                            value = value + "$";
                            changed = true;
                        }
                        if (changed) {
                            listValues.set(i, value);
                        }
                    }
                }
            }
            filterForIdParent.put("values", listValues);
            // Regex matching is forced on only for the id lookup.
            filterForIdParent.put("useRegex", true);
            // The result of this find must be a mutable list, since the next two lines append to
            // it.
            shopDtoList = mcses.find(new FilteredRequestDto().filter(ImmutableMap.of("id", filterForIdParent)), 0, Integer.MAX_VALUE, ObjectConverterTypeDto.SHORT.name(), null, null);
            // The code and name lookups use the caller's original values and regex setting,
            // without anchors.
            shopDtoList.addAll(mcses.find(new FilteredRequestDto().filter(ImmutableMap.of("code", filter)), 0, Integer.MAX_VALUE, ObjectConverterTypeDto.SHORT.name(), null, null));
            shopDtoList.addAll(mcses.find(new FilteredRequestDto().filter(ImmutableMap.of("name", filter)), 0, Integer.MAX_VALUE, ObjectConverterTypeDto.SHORT.name(), null, null));
        } catch (Exception e) {
            // Any failure in the three lookups is reported with this message.
            throw new UnsupportedFilterFieldException("Can't find categories", e);
        }
        ReferenceIdFilter referenceIdFilter = new ReferenceIdFilter().exclude(filterIsExclude);
        // The view calls getId lazily and keeps duplicates from the three lookups.
        referenceIdFilter.setReferenceIds(Lists.transform(shopDtoList, new Function<MiddleServerDto, String>() {
            @Nullable
            @Override
            public String apply(MiddleServerDto input) {
                return input.getId();
            }
        }));
        return referenceIdFilter;
    }

    @Override
    public String getCustomBaseFieldName() {
        return null;
    }
    
}
