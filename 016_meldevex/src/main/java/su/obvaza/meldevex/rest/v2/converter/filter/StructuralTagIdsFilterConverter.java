/*
 * Turns a string filter of reference ids into a filter on shop ids. It asks the shop repository
 * three times, matching the ids against structural tags, type and metro stations, and unions the
 * shop ids found. The result targets the shop's own id for shop DTOs and the parent reference
 * otherwise. The chosen field name is kept per thread, so getCustomBaseFieldName must follow the
 * conversion on the same thread.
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
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.ShopDto;

@Component
public class StructuralTagIdsFilterConverter implements FilterConverter {

    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    /**
     * Holds "_id" or "parent" as set by the latest conversion on this thread, and stays null on a
     * thread that has not converted yet.
     */
    private final ThreadLocal<String> currentFieldName = new ThreadLocal<>();

    @Override
    public AbstractFilter convertToFilterFormat(Map<String, Object> filter,
            String dtoFieldName,
            Class<?> dtoClass,
            Class<?> baseClass) throws UnsupportedFilterFieldException {
        FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue((String) filter.get("objectType"));
        if (filterType != FilterObjectTypeDto.STRING) {
            throw new UnsupportedFilterFieldException(String.format("For %s:%s support only StringFilter", dtoClass.getSimpleName(), dtoFieldName));
        }

        ReferenceIdFilter structuralTagFilter = new ReferenceIdFilter();
        structuralTagFilter.setReferenceIds((List<String>) filter.get("values"));
        // Map.remove takes the flag out of the caller's map, and a missing or null value becomes
        // false. The flag is applied only to the returned filter, never to the three lookups.
        boolean filterIsExclude = BooleanUtils.toBoolean((Boolean) filter.remove("exclude"));

        Multimap<String, AbstractFilter> internalFilter = new FilterBuilder()
                .add("structuralTags", structuralTagFilter)
                .build();
        Set<String> shopIds = shopRepository.findIds(internalFilter);

        internalFilter = new FilterBuilder().add("type", structuralTagFilter).build();
        // The same reference-id filter is reused for each field, and the results are merged into
        // the first set, so a shop matched by several fields appears once.
        shopIds.addAll(shopRepository.findIds(internalFilter));

        internalFilter = new FilterBuilder().add("metroStations", structuralTagFilter).build();
        shopIds.addAll(shopRepository.findIds(internalFilter));

        // isAssignableFrom is true when dtoClass is ShopDto or one of its supertypes.
        if (dtoClass.isAssignableFrom(ShopDto.class)) {
            currentFieldName.set("_id");
            return new StringFilter().exclude(filterIsExclude).values(shopIds);
        } else {
            currentFieldName.set("parent");
            return new ReferenceIdFilter().exclude(filterIsExclude).referenceIds(shopIds);
        }
    }

    /**
     * Returns the field chosen by the last conversion on the calling thread, so it is only
     * meaningful after convertToFilterFormat has run on that thread.
     */
    @Override
    public String getCustomBaseFieldName() {
        return currentFieldName.get();
    }

}
