/*
 * Resolves a string filter into shop ids by running it through the shops API twice, once against
 * shop code and once against shop name. The combined ids are returned as a regex StringFilter that
 * matches each id exactly, with the request's exclude flag and base field "shopId".
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.ShopsApi;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.ObjectConverterTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.ServerObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.ShopDto;

@Component
public class ShopFilterConverter implements FilterConverter {

    @Autowired
    private ShopsApi.Interface shops;

    @Override
    public StringFilter convertToFilterFormat(Map<String, Object> filter, String dtoFieldName, Class<?> dtoClass, Class<?> baseClass) throws UnsupportedFilterFieldException {
        // для данного типа поля поддерживается только тип фильтра string
        FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue((String) filter.get("objectType"));
        if (filterType != FilterObjectTypeDto.STRING) {
            throw new UnsupportedFilterFieldException(String.format("For %s:%s support only StringFilter", dtoClass.getSimpleName(), dtoFieldName));
        }

        // exclude is removed from the caller's map before the lookups, so both finds return shops
        // that match. Exclusion is applied only on the returned filter.
        boolean filterIsExclude = BooleanUtils.toBoolean((Boolean) filter.remove("exclude"));
        List<ShopDto> shopDtoList;
        try {
            Map<String, Object> filterForIdParent = new HashMap<>(filter);
            List<String> listValues = Lists.newArrayList((List) filterForIdParent.get("values"));
            filterForIdParent.put("values", listValues);
            filterForIdParent.put("useRegex", true);

            // Offset 0 and a limit of Integer.MAX_VALUE fetch every match in one call. SHORT is
            // passed as the converter type.
            shopDtoList = shops.find(
                    new FilteredRequestDto().filter(ImmutableMap.of("code", filter)),
                    0, Integer.MAX_VALUE,
                    ObjectConverterTypeDto.SHORT.name(),
                    null, null);
            // A shop whose code and name both match is added twice, which gives a repeated pattern
            // in the result.
            shopDtoList.addAll(shops.find(
                    new FilteredRequestDto().filter(ImmutableMap.of("name", filter)),
                    0, Integer.MAX_VALUE,
                    ObjectConverterTypeDto.SHORT.name(),
                    null, null));
        } catch (Exception e) {
            // Any exception from either lookup is wrapped here with its cause.
            throw new UnsupportedFilterFieldException("Can't find categories", e);
        }

        StringFilter stringFilter = new StringFilter().exclude(filterIsExclude);
        // Each id is quoted and anchored. For example, id "a.b" becomes "^\Qa.b\E$", so the dot is
        // literal and longer ids that contain "a.b" do not match.
        stringFilter.setValues(new ArrayList<>(shopDtoList.stream().map(ServerObjectDto::getId).map(id -> "^" + Pattern.quote(id) + "$").collect(Collectors.toList())));
        stringFilter.setUseRegex(true);
        return stringFilter;
    }

    @Override
    public String getCustomBaseFieldName() {
        return "shopId";
    }
}
