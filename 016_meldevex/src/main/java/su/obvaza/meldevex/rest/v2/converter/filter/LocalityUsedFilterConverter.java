/*
 * Turns a BOOLEAN "used" filter into a StringFilter of ids that the filter includes or excludes.
 * When checked is absent, an empty StringFilter comes back. Otherwise exclude inverts checked.
 * Filtering on Locality itself uses the ids of used localities, while any other base class uses
 * the distinct region ids of those localities.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.Locality;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.LocalityRepository;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;

@Component
public class LocalityUsedFilterConverter implements FilterConverter {

    @Autowired
    private LocalityRepository repository;

    @Override
    public StringFilter convertToFilterFormat(Map<String, Object> filter, String dtoFieldName, Class<?> dtoClass, Class<?> baseClass) throws UnsupportedFilterFieldException {
        FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue((String) filter.get("objectType"));
        if (filterType != FilterObjectTypeDto.BOOLEAN) {
            throw new UnsupportedFilterFieldException(String.format("For %s:%s support only BooleanFilter", dtoClass.getSimpleName(), dtoFieldName));
        }
        if (filter.get("checked") != null) {
            // Worked case: checked true with exclude true gives onlyUsed false, so the filter
            // excludes the used ids and keeps the unused ones.
            boolean onlyUsed = BooleanUtils.toBoolean((Boolean) filter.get("checked"));
            if (BooleanUtils.toBoolean((Boolean) filter.get("exclude"))) { //reverting lookup
                onlyUsed = !onlyUsed;
            }
            // The check is identity on the class, so only Locality itself takes this branch and
            // any other class takes the region branch.
            if (baseClass == Locality.class) {
                Set<String> usedIds = repository.getUsedLocalityIds(null);
                return new StringFilter().exclude(!onlyUsed).values(usedIds);
            } else {
                // A HashSet keeps each region once even when several used localities share it.
                // Null localities and empty region ids are skipped.
                Set<String> regionIds = new HashSet<>();
                for (Locality l : repository.findUsedLocalities(null)) {
                    if (l != null && StringUtils.isNotEmpty(l.getRegionId())) {
                        regionIds.add(l.getRegionId());
                    }
                }
                return new StringFilter().exclude(!onlyUsed).values(regionIds);
            }
        }
        // Without checked, a blank StringFilter is returned with no values or exclusion set.
        return new StringFilter();
    }

    @Override
    public String getCustomBaseFieldName() {
        // Reports id as the base field name used by this converter.
        return "id";
    }

}
