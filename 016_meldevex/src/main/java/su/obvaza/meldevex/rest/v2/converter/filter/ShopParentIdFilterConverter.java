/*
 * Turns a string filter into a ReferenceIdFilter of shop ids found by three shops-API lookups: by
 * id, by code and by name. For the id lookup, each value is anchored to match the whole id. The
 * exclude flag is taken out of the request before the lookups and set on the result, so the
 * lookups themselves only find matches.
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
import su.obvaza.meldevex.rest.v2.api.ShopsApi;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.ObjectConverterTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.ShopDto;

@Component
public class ShopParentIdFilterConverter implements FilterConverter {

    @Autowired
    private ShopsApi.Interface shops;


    @Override
    public ReferenceIdFilter convertToFilterFormat(Map<String, Object> filter, String dtoFieldName, Class<?> dtoClass, Class<?> baseClass) throws UnsupportedFilterFieldException {
        // для данного типа поля поддерживается только тип фильтра string
        FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue((String) filter.get("objectType"));
        if (filterType != FilterObjectTypeDto.STRING) {
            throw new UnsupportedFilterFieldException(String.format("For %s:%s support only StringFilter", dtoClass.getSimpleName(), dtoFieldName));
        }

        // remove also strips "exclude" from the caller's map, so the code and name lookups below
        // run without it. A missing or null value becomes false.
        boolean filterIsExclude = BooleanUtils.toBoolean((Boolean) filter.remove("exclude"));
        List<ShopDto> shopDtoList;
        try {
            Map<String, Object> filterForIdParent = new HashMap<>(filter);
            // This copy keeps the anchoring below from touching the caller's list. A missing
            // "values" entry makes Guava's newArrayList throw, and the catch turns that into
            // UnsupportedFilterFieldException.
            List<String> listValues = Lists.newArrayList((List) filterForIdParent.get("values"));
            if (CollectionUtils.isNotEmpty(listValues)) {
                for (int i = 0; i < listValues.size(); i++) {
                    String value = listValues.get(i);
                    // Empty and null strings are left alone; charAt on an empty string would
                    // throw.
                    if (StringUtils.isNotEmpty(value)) {
                        boolean changed = false;
                        // Anchors are added only where missing. For example, "123" becomes
                        // "^123$", "^12" becomes "^12$", and "7$" becomes "^7$".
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
            filterForIdParent.put("useRegex", true);

            // Only the id lookup uses the anchored copy with useRegex true. The code and name
            // lookups pass the original filter.
            shopDtoList = shops.find(
                    new FilteredRequestDto().filter(ImmutableMap.of("id", filterForIdParent)),
                    0, Integer.MAX_VALUE,
                    ObjectConverterTypeDto.SHORT.name(),
                    null, null);
            // Results are appended, so a shop found by more than one lookup appears more than once
            // in the list.
            shopDtoList.addAll(shops.find(
                    new FilteredRequestDto().filter(ImmutableMap.of("code", filter)),
                    0, Integer.MAX_VALUE,
                    ObjectConverterTypeDto.SHORT.name(),
                    null, null));
            shopDtoList.addAll(shops.find(
                    new FilteredRequestDto().filter(ImmutableMap.of("name", filter)),
                    0, Integer.MAX_VALUE,
                    ObjectConverterTypeDto.SHORT.name(),
                    null, null));
        } catch (Exception e) {
            // Any exception from the lookups is wrapped here with its cause.
            throw new UnsupportedFilterFieldException("Can't find categories", e);
        }

        ReferenceIdFilter referenceIdFilter = new ReferenceIdFilter().exclude(filterIsExclude);
        // Lists.transform returns a lazy view over shopDtoList, so apply runs each time an id is
        // read rather than once here.
        referenceIdFilter.setReferenceIds(Lists.transform(shopDtoList, new Function<ShopDto, String>() {
            @Nullable
            @Override
            public String apply(ShopDto input) {
                return input.getId();
            }
        }));
        return referenceIdFilter;
    }

    @Override
    public String getCustomBaseFieldName() {
        // Returns null, so no custom base field name is given.
        return null;
    }
}
