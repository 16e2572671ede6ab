/*
 * Converts a search on Tmc names into an exact-match filter on Tmc codes. The first requested
 * value is looked up with a name-contains search in the Tmc repository, and the codes of the
 * matches become the values of a plain, non-regex StringFilter applied to pk.tmcCode.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.FilterConverter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.dao.TmcRepository;
import su.obvaza.meldevex.dao.domain.BaseTmc;
import su.obvaza.meldevex.dao.domain.Tmc;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;

@Component
public class TmcNameFilterConverter implements FilterConverter {

    @Autowired
    private TmcRepository tmcRepository;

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

        // The flag is removed from the caller's map, and an absent or null value counts as false.
        boolean filterIsExclude = BooleanUtils.toBoolean((Boolean) filter.remove("exclude"));

        List<Tmc> tmcItems = null;
        List<String> valuesFromFilter = (List) filter.get("values");
        if (!CollectionUtils.isEmpty(valuesFromFilter)) {
            // Only the first value is searched and any further values are ignored. An empty or
            // missing list leaves tmcItems null.
            tmcItems = tmcRepository.findByNameContains(valuesFromFilter.get(0));
        }

        StringFilter tmcIds = new StringFilter();
        List<String> ids = new ArrayList<>();
        if (!CollectionUtils.isEmpty(tmcItems)) { // check if tmc items found
            // Each found item contributes its code, so two items whose names match give two code
            // values.
            ids.addAll(tmcItems.stream().map(BaseTmc::getCode).collect(Collectors.toList()));
        }
        if (CollectionUtils.isEmpty(ids)) { // if no tmc items were found by filter add placeholder filter
            ids.add("");
        }
        tmcIds.setValues(ids);
        tmcIds.setExclude(filterIsExclude);
        // Codes are matched literally, not as patterns.
        tmcIds.setUseRegex(false);
        return tmcIds;
    }

    @Override
    public String getCustomBaseFieldName() {
        return "pk.tmcCode";
    }
}
