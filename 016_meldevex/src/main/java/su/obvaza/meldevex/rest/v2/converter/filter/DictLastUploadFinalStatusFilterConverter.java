/*
 * Filters cashes by their final dictionary exchange status. It maps the requested status names to
 * domain statuses, loads every cash id for the base class and fetches each cash's final status
 * from the dictionary cash-info repository. It keeps the ids whose status is in the requested set,
 * or outside it when exclude is true. The ids go into an exact-match filter on code.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.core.cashregistry.dao.CashInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.FinalExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.FinalExchangeStatusDto;

@Component
public class DictLastUploadFinalStatusFilterConverter extends BaseEndpointFilterConverter {

    @Autowired
    @Qualifier("cashInfoDictionaryRepository")
    private CashInfoRepository cashInfoDictionaryRepository;

    @Override
    public AbstractFilter convertToFilterFormat(final Map<String, Object> filter,
                                                final String dtoFieldName,
                                                final Class<?> dtoClass,
                                                final Class<?> baseClass) throws UnsupportedFilterFieldException {
        FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue(
            (String) filter.get("objectType"));
        if (filterType != FilterObjectTypeDto.STRING) {
            throw new UnsupportedFilterFieldException(
                String.format("For %s:%s support only StringFilter",
                    dtoClass.getSimpleName(),
                    dtoFieldName));
        }

        List<String> filterIds = new ArrayList<>();
        List<FinalExchangeStatus> actualStatuses = new ArrayList<>();
        // With values absent the status list stays empty, so exclude=false keeps no cash and
        // exclude=true keeps all of them.
        if (filter.get("values") != null) {
            for (String value : (List<String>) filter.get("values")) {
                // Each name is resolved first through FinalExchangeStatusDto and then, via its
                // value, through FinalExchangeStatus. This runs before the try, so a failure here
                // is not wrapped in UnsupportedFilterFieldException.
                actualStatuses.add(FinalExchangeStatus.valueOf(FinalExchangeStatusDto.valueOf(value).getValue()));
            }
        }
        boolean exclude = false;
        if (filter.get("exclude") != null) {
            exclude = (Boolean) filter.get("exclude");
        }

        try {
            Set<String> cashIds = getTreeObjectRepository(baseClass).findIds(null);
            Map<String, FinalExchangeStatus> statuses = cashInfoDictionaryRepository.getFinalStatuses(cashIds);

            for (Map.Entry<String, FinalExchangeStatus> entry : statuses.entrySet()) {
                // exclude inverts the membership test: with requested statuses {A}, a cash with
                // status A is kept only when exclude is false, and a cash with status B only when
                // it is true.
                if ((!exclude && actualStatuses.contains(entry.getValue()))
                    || (exclude && !actualStatuses.contains(entry.getValue()))) {
                    filterIds.add(entry.getKey());
                }
            }
        } catch (Exception e) {
            throw new UnsupportedFilterFieldException("Can't find dictionary exchange statuses for cashes", e);
        }

        return new StringFilter()
            .values(filterIds)
            .useRegex(false);
    }

    @Override
    public String getCustomBaseFieldName() {
        return "code";
    }

}
