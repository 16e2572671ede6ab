/*
 * Resolves a string filter into a reference-id filter over vendors. The values are matched against
 * the vendor name and then, literally, against the vendor id. The union of the ids found is
 * returned with the request's exclude flag.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import com.google.common.collect.ArrayListMultimap;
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
import su.obvaza.meldevex.core.cashregistry.repository.VendorRepository;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;

@Component
public class VendorFilterConverter implements FilterConverter {

    @Autowired
    @Qualifier("vendorRepositoryService")
    private VendorRepository vendorRepository;

    @Override
    public ReferenceIdFilter convertToFilterFormat(Map<String, Object> filter,
            String dtoFieldName,
            Class<?> dtoClass,
            Class<?> baseClass) throws UnsupportedFilterFieldException {
        FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue((String)filter.get("objectType"));
        if (filterType != FilterObjectTypeDto.STRING) {
            throw new UnsupportedFilterFieldException(
                    String.format("For %s:%s support only StringFilter", dtoClass.getSimpleName(), dtoFieldName));
        }

        // The flag is taken out of the caller's map, and an absent or null value gives false.
        boolean filterIsExclude = BooleanUtils.toBoolean((Boolean) filter.remove("exclude"));

        Multimap<String, AbstractFilter> internalFilter = ArrayListMultimap.create();
        // The same StringFilter serves both lookups, and only its regex setting changes between
        // them.
        StringFilter vendorFilter = new StringFilter().values((List) filter.get("values"));

        Set<String> vendorIds;
        try {
            internalFilter.put("vendorName", vendorFilter);
            // This lookup runs with the filter's default regex setting, since setUseRegex(false)
            // comes after it.
            vendorIds = vendorRepository.findIds(internalFilter);

            // search by vendor id
            internalFilter.clear();

            vendorFilter.setUseRegex(false);
            internalFilter.put("id", vendorFilter);
            // Ids from both lookups are merged into the first set, so a vendor found twice is
            // listed once.
            vendorIds.addAll(vendorRepository.findIds(internalFilter));

        } catch (Exception e) {
            // Any exception from either lookup is wrapped, with its cause attached.
            throw new UnsupportedFilterFieldException("Can't find vendors", e);
        }
        return new ReferenceIdFilter().exclude(filterIsExclude).referenceIds(vendorIds);
    }

    @Override
    public String getCustomBaseFieldName() {
        // No custom base field name is supplied by this converter.
        return null;
    }
}
