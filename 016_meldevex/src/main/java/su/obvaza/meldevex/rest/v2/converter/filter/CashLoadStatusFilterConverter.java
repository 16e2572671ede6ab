/*
 * Translates a string filter on a load status into a reference-id filter by walking a chain of
 * dictionary repositories. The status values select DictCashLoad ids. Those ids select
 * DictGenerate ids through dictCashLoads, which select DictCSLoad ids through dictGenerates, which
 * in turn select DictBackOffice ids through dictCSLoads. Each step feeds its id set into the next
 * step's ReferenceIdFilter, so the four repository queries must run in this order.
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
import su.obvaza.meldevex.core.cashregistry.repository.DictCashLoadRepository;
import su.obvaza.meldevex.core.cashregistry.repository.DictGenerateRepository;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;

@Component
public class CashLoadStatusFilterConverter implements FilterConverter {

	@Autowired
	@Qualifier("dictBackOfficeRepositoryService")
	private DictBackOfficeRepository dictBackOfficeRepo;
	
	@Autowired
	@Qualifier("dictCSLoadRepositoryService")
	private DictCSLoadRepository dictCSLoadRepo;
	
	@Autowired
	@Qualifier("dictGenerateRepositoryService")
	private DictGenerateRepository dictGenerateRepo;
	
	@Autowired
	@Qualifier("dictCashLoadRepositoryService")
	private DictCashLoadRepository dictCashLoadRepo;
	
	@Override
	public AbstractFilter convertToFilterFormat(Map<String, Object> filter, String dtoFieldName, Class<?> dtoClass,
			Class<?> baseClass) throws UnsupportedFilterFieldException {
		// Filter type
		FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue((String) filter.get("objectType"));
		// StringFilter
		if (filterType != FilterObjectTypeDto.STRING) {
			// Any objectType other than string is rejected before any repository is queried.
			throw new UnsupportedFilterFieldException(String.format("For %s:%s support only StringFilter", dtoClass.getSimpleName(), dtoFieldName));
		}
		// DictCashLoad filter
		ReferenceIdFilter cashLoadFilter = new ReferenceIdFilter()
			.exclude(BooleanUtils.toBoolean((Boolean) filter.get("exclude")));
		Multimap<String, AbstractFilter> cashLoadInternalFilter = ArrayListMultimap.create();
		StringFilter cashLoadDictstatusFilter = new StringFilter();
		// Status values are compared literally, not as regular expressions.
		cashLoadDictstatusFilter.setUseRegex(false);
		// The values entry is expected to hold a list of strings; the cast is unchecked.
		cashLoadDictstatusFilter.setValues((List<String>) filter.get("values"));
		cashLoadInternalFilter.put("status", cashLoadDictstatusFilter);
		// The filter map is the only argument given; the remaining four arguments are null.
		Set<String> cashLoadsIds = dictCashLoadRepo.findIdsByFiltersWithPagingAndSorting(cashLoadInternalFilter, null, null, null, null);
		cashLoadFilter.setReferenceIds(cashLoadsIds);
		// DictBackOffice-DictGenerate filter
		ReferenceIdFilter generateFilter = new ReferenceIdFilter()
			.exclude(BooleanUtils.toBoolean((Boolean) filter.get("exclude")));
		Multimap<String, AbstractFilter> generateInternalFilter = ArrayListMultimap.create();
		// Matches generates whose dictCashLoads reference one of the cash-load ids found above.
		generateInternalFilter.put("dictCashLoads", cashLoadFilter);
		Set<String> generatesIds = dictGenerateRepo.findIdsByFiltersWithPagingAndSorting(generateInternalFilter, null, null, null, null);
		generateFilter.setReferenceIds(generatesIds);
		// DictBackOffice-DictCSLoad filter
		ReferenceIdFilter csLoadFilter = new ReferenceIdFilter();
		Multimap<String, AbstractFilter> csLoadInternalFilter = ArrayListMultimap.create();
		// Matches CS loads whose dictGenerates reference the generate ids from the previous step.
		csLoadInternalFilter.put("dictGenerates", generateFilter);
		Set<String> csLoadsIds = dictCSLoadRepo.findIdsByFiltersWithPagingAndSorting(csLoadInternalFilter, null, null, null, null);
		csLoadFilter.setReferenceIds(csLoadsIds);
		// DictBackOffice filter
		ReferenceIdFilter backOfficeFilter = new ReferenceIdFilter();
		Multimap<String, AbstractFilter> backOfficeInternalFilter = ArrayListMultimap.create();
		// Matches back offices whose dictCSLoads reference the CS-load ids from the previous step.
		backOfficeInternalFilter.put("dictCSLoads", csLoadFilter);
		Set<String> backOfficesIds = dictBackOfficeRepo.findIdsByFiltersWithPagingAndSorting(backOfficeInternalFilter, null, null, null, null);
		backOfficeFilter.setReferenceIds(backOfficesIds);
		// Only the outermost filter, holding back-office ids, is returned; the inner filters
		// served just to compute it.
		return backOfficeFilter;
	}

	@Override
	public String getCustomBaseFieldName() {
		return "status";
	}

}
