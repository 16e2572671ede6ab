/*
 * Turns a client string filter over exchange statuses into a StringFilter that lists the ids of
 * cash objects whose status matches. It reads the requested status names and fetches the ids for
 * the base class from the tree repository. It then asks the subclass-supplied status repository
 * for each id's status and keeps the ids that match, or the ones that don't when exclude is set.
 * The filter is applied to the "code" field.
 */
package su.obvaza.meldevex.rest.v2.converter.filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import su.obvaza.meldevex.core.cashregistry.dao.CashInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.ExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.ExchangeStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;

/**
 * @Descripton Фильтр для поиска по статусам обменов
 */
public abstract class ExchangeStatusFilterConverter extends BaseEndpointFilterConverter {
    @Override
    public AbstractFilter convertToFilterFormat(Map<String, Object> filter, String dtoFieldName, Class<?> dtoClass, Class<?> baseClass) throws UnsupportedFilterFieldException {
        FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue((String) filter.get("objectType"));
        // Only STRING object types are accepted; any other objectType fails before any repository
        // is queried.
        if (filterType != FilterObjectTypeDto.STRING) {
            throw new UnsupportedFilterFieldException(String.format("For %s:%s support only StringFilter", dtoClass.getSimpleName(), dtoFieldName));
        }
        List<String> filterIds = new ArrayList<>();
        List<ExchangeStatus> actualStatuses = new ArrayList<>();
        if (filter.get("values") != null) {
            for (String value : (List<String>) filter.get("values")) {
                // Each value is read as an ExchangeStatusDto constant name, and that constant's
                // value is then read as an ExchangeStatus name. An unknown name throws
                // IllegalArgumentException here, outside the try block, so it is not wrapped.
                actualStatuses.add(ExchangeStatus.valueOf(ExchangeStatusDto.valueOf(value).getValue()));
            }
        }
        // A missing "exclude" key keeps the default of false, so the statuses listed are included.
        boolean exclude = false;
        if (filter.get("exclude") != null) {
            exclude = ((Boolean) filter.get("exclude"));
        }
        try {
            Set<String> cashIds = getTreeObjectRepository(baseClass).findIds(null);
            Map<String, ExchangeStatus> statuses = getStatusRepository().getStatuses(cashIds);
            for (Map.Entry<String, ExchangeStatus> entry : statuses.entrySet()) {
                // Example: requested [A] and statuses {c1: A, c2: B} give [c1] when including and
                // [c2] when excluding. Ids that have no entry in the status map are left out
                // either way.
                if (!exclude && actualStatuses.contains(entry.getValue()) ||
                        exclude && !actualStatuses.contains(entry.getValue())) {
                    filterIds.add(entry.getKey());
                }
            }
        } catch (Exception e) {
            // Any failure while loading ids or statuses is rethrown as
            // UnsupportedFilterFieldException, with the cause kept.
            throw new UnsupportedFilterFieldException("Can't find dictionary exchange statuses for cashes", e);
        }
        // Regex is off, so each id matches literally; if nothing matches, the values list is
        // empty.
        return new StringFilter().values(filterIds).useRegex(false);
    }

    /**
     * Each concrete subclass supplies the repository that maps cash ids to their current
     * ExchangeStatus.
     */
    abstract CashInfoRepository getStatusRepository();

    @Override
    public String getCustomBaseFieldName() {
        return "code";
    }
}
