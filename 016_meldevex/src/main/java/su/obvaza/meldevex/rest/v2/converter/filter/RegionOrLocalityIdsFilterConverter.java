/*
 * Converts a string filter on region ids or locality ids into a ReferenceIdFilter. Region ids are
 * first resolved to the ids of localities whose regionId matches. For a ShopDto target, the
 * locality filter itself is returned with base field "locality". Otherwise, that filter is used to
 * look up shop ids, and the result is returned with base field "parent".
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import com.google.common.collect.Multimap;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.ReferenceIdFilter;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.LocalityRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.ShopDto;

@Component
public class RegionOrLocalityIdsFilterConverter implements FilterConverter {

    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    @Autowired
    private LocalityRepository localityRepository;

    /**
     * Set on every conversion and read by getCustomBaseFieldName on the same thread, so that call
     * must follow convertToFilterFormat for the same field.
     */
    private final ThreadLocal<String> fieldName = ThreadLocal.withInitial(() -> "locality.$id");

    @Override
    public ReferenceIdFilter convertToFilterFormat(Map<String, Object> filter, String dtoFieldName, Class<?> dtoClass, Class<?> baseClass) throws UnsupportedFilterFieldException {
        // для данного типа поля поддерживается только тип фильтра string
        FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue((String) filter.get("objectType"));
        if (filterType != FilterObjectTypeDto.STRING) {
            throw new UnsupportedFilterFieldException(String.format("For %s:%s support only StringFilter", dtoClass.getSimpleName(), dtoFieldName));
        }

        // A missing or null exclude entry becomes false through BooleanUtils.toBoolean.
        ReferenceIdFilter localityFilter = new ReferenceIdFilter().exclude(BooleanUtils.toBoolean((Boolean) filter.get("exclude")));

        // Any field name other than "regionIds" is treated as locality ids, and the values are
        // used as given.
        if ("regionIds".equals(dtoFieldName)) {
            Multimap<String, AbstractFilter> internalFilter = new FilterBuilder().add("regionId", (List) filter.get("values")).build();
            Set<String> localityIds = localityRepository.findIds(internalFilter);
            localityFilter.setReferenceIds(localityIds);
        } else {
            localityFilter.setReferenceIds((List) filter.get("values"));
        }

        // isAssignableFrom is true when dtoClass is ShopDto or a supertype of it.
        if (dtoClass.isAssignableFrom(ShopDto.class)) {
            fieldName.set("locality");
            return localityFilter;
        }

        // The exclude flag sits on the nested locality filter, so it takes effect in this shop
        // lookup. The returned resultFilter gets no exclude of its own.
        Multimap<String, AbstractFilter> internalFilter = new FilterBuilder().add("locality", localityFilter).build();
        Set<String> shopIds = shopRepository.findIds(internalFilter);
        ReferenceIdFilter resultFilter = new ReferenceIdFilter().referenceIds(shopIds);
        fieldName.set("parent");
        return resultFilter;
    }

    @Override
    public String getCustomBaseFieldName() {
        // If no conversion has run on this thread, the initial "locality.$id" is returned.
        // Otherwise the value left by the last conversion on this thread is returned.
        return fieldName.get();
    }
}
