/*
 * Resolves a dictionary status filter through three linked record types. It first finds generate
 * records whose status is one of the requested values. It then finds cs-load records that
 * reference those generates and have a requested status, and then back-office records that
 * reference those cs-loads and have a requested status. The back-office ids are returned as a
 * reference filter on id. Each query consumes the ids of the one before, so the steps must run in
 * this order.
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
import su.obvaza.meldevex.core.cashregistry.repository.DictBackOfficeRepository;
import su.obvaza.meldevex.core.cashregistry.repository.DictCSLoadRepository;
import su.obvaza.meldevex.core.cashregistry.repository.DictGenerateRepository;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;

@Component
public class DictsStatusFilterConverter implements FilterConverter {

    private static final String VALUES = "values";
    private static final String STATUS = "status";
    @Autowired
    @Qualifier("dictBackOfficeRepositoryService")
    private DictBackOfficeRepository dictBackOfficeRepo;
    @Autowired
    @Qualifier("dictCSLoadRepositoryService")
    private DictCSLoadRepository dictCSLoadRepo;
    @Autowired
    @Qualifier("dictGenerateRepositoryService")
    private DictGenerateRepository dictGenerateRepo;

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

        // The request's exclude flag is attached only to this generate-id reference, which
        // constrains the cs-load query. The status filters and the returned filter do not carry
        // it.
        var generateFilter = new ReferenceIdFilter()
            .exclude(BooleanUtils.toBoolean(((Boolean) filter.get("exclude"))));
        Multimap<String, AbstractFilter> generateInternalFilter = ArrayListMultimap.create();
        var generateDictStatusFilter = new StringFilter();
        generateDictStatusFilter.setUseRegex(false);
        // The same values list is matched exactly, without regex, at all three levels.
        generateDictStatusFilter.setValues((List<String>) filter.get(VALUES));
        generateInternalFilter.put(STATUS, generateDictStatusFilter);
        Set<String> generatesIds = dictGenerateRepo.findIdsByFiltersWithPagingAndSorting(
            generateInternalFilter, null, null, null, null);
        generateFilter.setReferenceIds(generatesIds);

        var csLoadFilter = new ReferenceIdFilter();
        Multimap<String, AbstractFilter> csLoadInternalFilter = ArrayListMultimap.create();
        // Cs-loads are looked up through their dictGenerates field together with their own status.
        csLoadInternalFilter.put("dictGenerates", generateFilter);
        var csLoadDictStatusFilter = new StringFilter();
        csLoadDictStatusFilter.setUseRegex(false);
        csLoadDictStatusFilter.setValues((List<String>) filter.get(VALUES));
        csLoadInternalFilter.put(STATUS, csLoadDictStatusFilter);
        Set<String> csLoadsIds = dictCSLoadRepo.findIdsByFiltersWithPagingAndSorting(
            csLoadInternalFilter, null, null, null, null);
        // The cs-load ids found here become the reference set for the back-office query.
        csLoadFilter.setReferenceIds(csLoadsIds);

        var backOfficeFilter = new ReferenceIdFilter();
        Multimap<String, AbstractFilter> backOfficeInternalFilter = ArrayListMultimap.create();
        // The same linking one level up: back-office records are looked up through dictCSLoads
        // plus their own status.
        backOfficeInternalFilter.put("dictCSLoads", csLoadFilter);
        var backOfficeDictStatusFilter = new StringFilter();
        backOfficeDictStatusFilter.setUseRegex(false);
        backOfficeDictStatusFilter.setValues((List<String>) filter.get(VALUES));
        backOfficeInternalFilter.put(STATUS, backOfficeDictStatusFilter);
        Set<String> backOfficesIds = dictBackOfficeRepo.findIdsByFiltersWithPagingAndSorting(
            backOfficeInternalFilter, null, null, null, null);
        backOfficeFilter.setReferenceIds(backOfficesIds);

        // The back-office ids are matched against the id field named by getCustomBaseFieldName.
        return backOfficeFilter;
    }

    @Override
    public String getCustomBaseFieldName() {
        return "id";
    }

}
