/*
 * Lists and counts accounting terminal-ID creation records for cashes, and adds an unsaved
 * placeholder for each matching cash that has no stored record. listComplement and count run the
 * same pipeline: parse the request filters into named AbstractFilters, load the shops matching the
 * name filter, load the cashes under those shops that match the name and code filters, then load
 * the stored records for those cashes. The successCreation filter selects only stored successful
 * records (true), only cashes still lacking one (false), or both (absent). Sorting and paging
 * happen in memory after the whole list is built.
 */
package su.obvaza.meldevex.rest.v2;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.BaseImplUtils;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.AccountingTerminalIdCreationInfo;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.BooleanFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.CollectionFilter;
import su.obvaza.meldevex.core.cashregistry.repository.AccountingTerminalIdCreationInfoRepository;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.AccountingTerminalIdCreationInfosApi;
import su.obvaza.meldevex.rest.v2.api.models.AccountingTerminalIdCreationInfoDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.mapper.AccountingTerminalIdCreationInfosMapper;

@Component
public class AccountingTerminalIdCreationInfosImpl extends LocalBaseImpl<AccountingTerminalIdCreationInfo, AccountingTerminalIdCreationInfoDto, String, String>
        implements AccountingTerminalIdCreationInfosApi.Interface {

    private static final Logger log = LoggerFactory.getLogger(AccountingTerminalIdCreationInfosImpl.class);

    /**
     * Used through casts to PagingAndSortingRepository and ObjectRepositoryCustom, and directly
     * for findFull when stored records are loaded.
     */
    @Autowired
    @Qualifier("accountingTerminalIdCreationInfoRepositoryService")
    private AccountingTerminalIdCreationInfoRepository repository;

    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository cashRepository;

    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    /**
     * Passed to BaseImplUtils.prepareSingleFilter to turn raw request filter values into typed
     * filters.
     */
    @Autowired
    private ObjectMapper objectMapper;

    @Override
    @PostConstruct
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected String getId(AccountingTerminalIdCreationInfo obj) {
        return obj.getId();
    }

    @Override
    public String getIdForDTO(AccountingTerminalIdCreationInfoDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(AccountingTerminalIdCreationInfoDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<AccountingTerminalIdCreationInfo, String> getRepository() {
        return (PagingAndSortingRepository<AccountingTerminalIdCreationInfo, String>) repository;
    }

    @Override
    public ObjectRepositoryCustom<AccountingTerminalIdCreationInfo, String> getCustomRepository() {
        return (ObjectRepositoryCustom<AccountingTerminalIdCreationInfo, String>) repository;
    }

    /**
     * Runs the same pipeline as find, with an empty FilteredRequestDto and no paging, so the
     * result also includes placeholders for cashes that have no stored record.
     */
    @Override
    public List<AccountingTerminalIdCreationInfoDto> findAll(Authentication authentication, HttpServletRequest httpServletRequest) throws Exception {
        return listComplement(new FilteredRequestDto(), null, null);
    }


    @Override
    public List<AccountingTerminalIdCreationInfoDto> find(FilteredRequestDto filteredRequestDto, Integer offset, Integer size, String type, Authentication authentication, HttpServletRequest httpServletRequest)
            throws Exception {
        // Paging is applied inside listComplement, after the whole list has been built and sorted
        // in memory.
        return listComplement(filteredRequestDto, offset, size);
    }


    /**
     * Translates request filter entries into the internal keys that the later steps read: cashName
     * to cashNameFilter, parentName to shopNameFilter, cashId to cashIdFilter,
     * accountingConnectionId to serverIdlongFilter, and successCreation to terminalCreationFilter.
     * The switch has no default, so any other field name is ignored. A null or empty filter map
     * yields an empty map.
     */
    private Map<String, AbstractFilter> parsingFilter(FilteredRequestDto filteredRequestDto)
            throws UnsupportedFilterFieldException {
        // формируем множество всех фильтров
        Map<String, AbstractFilter> filters = new HashMap<>();
        Map<String, Object> inputFilters = filteredRequestDto.getFilter();
        if (MapUtils.isNotEmpty(inputFilters)) {
            for (Map.Entry<String, Object> filterEntry : inputFilters.entrySet()) {
                String dtoFieldName = filterEntry.getKey();
                // Each filter value must itself be a map of filter settings; a value of any other
                // type fails here with ClassCastException.
                Map<String, Object> filter = (Map<String, Object>) filterEntry.getValue();
                switch (dtoFieldName) {
                    case "cashName": {
                        // создание фильтра
                        filters.put("cashNameFilter", BaseImplUtils.prepareSingleFilter(filter, String.class, objectMapper, AccountingTerminalIdCreationInfo.class));
                        break;
                    }
                    case "parentName": {
                        // создание фильтра
                        filters.put("shopNameFilter", BaseImplUtils.prepareSingleFilter(filter, String.class, objectMapper, AccountingTerminalIdCreationInfo.class));
                        break;
                    }
                    case "cashId": {
                        // создание фильтра
                        filters.put("cashIdFilter", BaseImplUtils.prepareSingleFilter(filter, String.class, objectMapper, AccountingTerminalIdCreationInfo.class));
                        break;
                    }
                    case "accountingConnectionId": {
                        // создание фильтра
                        filters.put("serverIdlongFilter", BaseImplUtils.prepareSingleFilter(filter, String.class, objectMapper, AccountingTerminalIdCreationInfo.class));
                        break;
                    }
                    // successCreation is the only Boolean filter; listComplement and count later
                    // cast it to BooleanFilter and read its checked flag.
                    case "successCreation": {
                        // создание фильтра
                        filters.put("terminalCreationFilter", BaseImplUtils.prepareSingleFilter(filter, Boolean.class, objectMapper, AccountingTerminalIdCreationInfo.class));
                        break;
                    }
                }
            }
        }
        return filters;
    }

    /**
     * Only a title condition is ever added; with no parentName filter, findMapShort receives an
     * empty multimap. The keys of the returned map are later used both as parent.$id values in the
     * cash query and as lookup keys for a cash's parent code.
     */
    private Map<String, Shop> getShopList(Map<String, AbstractFilter> filters) {
        // формируем фильтр для подразделений
        Multimap<String, AbstractFilter> filtersShop = ArrayListMultimap.create();
        AbstractFilter shopNameFilter = filters.get("shopNameFilter");
        if (shopNameFilter != null) {
            filtersShop.put("title", shopNameFilter);
        }

        // получаем список всех подразделений
        return shopRepository.findMapShort(filtersShop);
    }

    private Map<String, Cash> getCashList(Map<String, AbstractFilter> filters, Map<String, Shop> shopList) {
        // формируем фильтр для касс
        Multimap<String, AbstractFilter> filtersCash = new FilterBuilder().add("parent.$id", shopList.keySet()).build();
        AbstractFilter cashNameFilter = filters.get("cashNameFilter");
        AbstractFilter cashIdFilter = filters.get("cashIdFilter");
        if (cashNameFilter != null) {
            // The title and code conditions go into the same multimap as the parent condition, so
            // they are sent in the same findMapShort call.
            filtersCash.put("title", cashNameFilter);
        }
        if (cashIdFilter != null) {
            filtersCash.put("code", cashIdFilter);
        }

        // получаем список касс, подходящих по фильтру
        return cashRepository.findMapShort(filtersCash);
    }

    private List<AccountingTerminalIdCreationInfoDto> getTerminalDto(Map<String, AbstractFilter> filters,
                                                                     Map<String, Cash> cashList) {
        // формируем фильтр для терминалов
        Multimap<String, AbstractFilter> filtersTerminal = ArrayListMultimap.create();
        // Stored records are limited to those whose cashId is among the matching cashes' keys.
        CollectionFilter cashIdFilter = new CollectionFilter()
                .collection(cashList.keySet())
                .convertToObjectId(false);
        filtersTerminal.put("cashId", cashIdFilter);
        AbstractFilter serverIdlongFilter = filters.get("serverIdlongFilter");
        AbstractFilter terminalCreationFilter = filters.get("terminalCreationFilter");
        if (serverIdlongFilter != null) {
            filtersTerminal.put("accountingConnectionId", serverIdlongFilter);
        }
        if (terminalCreationFilter != null) {
            // When the successCreation filter is present, it is forced to checked(true), so the
            // query returns only successful records whatever the client asked; the caller has
            // already saved the client's value.
            filtersTerminal.put("successCreation", ((BooleanFilter) terminalCreationFilter).checked(true));
        }
        return toDto(repository.findFull(filtersTerminal));
    }


    /**
     * Builds the full list, sorts it, and only then slices it for paging. Every step depends on
     * the filter map from parsingFilter, and each later query is narrowed by the keys the previous
     * one returned.
     */
    private List<AccountingTerminalIdCreationInfoDto> listComplement(FilteredRequestDto filteredRequestDto, Integer offset, Integer size)
            throws Exception {
        // формируем множество всех фильтров
        Map<String, AbstractFilter> filters = parsingFilter(filteredRequestDto);

        // получаем список подразделений, подходящих по фильтру
        Map<String, Shop> shopList = getShopList(filters);
        // если список пуст, возвращаем пустот список терминалов
        if (MapUtils.isEmpty(shopList)) {
            // An empty shop map or cash map ends the pipeline early with an immutable empty list,
            // and the later queries are skipped.
            return Collections.emptyList();
        }

        // получаем список касс, подходящих по фильтру
        Map<String, Cash> cashList = getCashList(filters, shopList);
        // если список пуст, возвращаем пустот список терминалов
        if (MapUtils.isEmpty(cashList)) {
            return Collections.emptyList();
        }

        // получаем исходное значение фильтра для созданных ранее терминалов без учета связи с сервером учета
        BooleanFilter terminalCreationFilter = (BooleanFilter) filters.get("terminalCreationFilter");
        // Tri-state: null means no successCreation filter, true means stored successful records
        // only, false means cashes still lacking one. The value is read before the filter is
        // forced to true for the query.
        Boolean isFilterCreateTerminal = null;
        if (terminalCreationFilter != null) {
            isFilterCreateTerminal = terminalCreationFilter.isChecked();
            // Всегда возвращем созданные ранее
            terminalCreationFilter.checked(true);
        }

        // получаем список терминалов, подходящих по фильтру
        List<AccountingTerminalIdCreationInfoDto> terminalList = getTerminalDto(filters, cashList);
        log.trace("found terminals in the database={}", terminalList);

        // добавляем расшифровку по найденным терминалам - кассам и иерархии
        if (BooleanUtils.isNotFalse(isFilterCreateTerminal)) {
            for (AccountingTerminalIdCreationInfoDto element : terminalList) {
                Cash cash = cashList.get(element.getCashId());
                if (cash != null) {
                    element.setCashName(cash.getTitle());
                    // Parent fields are set only when the cash has a parent code. The shopList
                    // lookup relies on the cash having been selected by parent.$id among
                    // shopList's keys.
                    if (cash.getParent() != null && cash.getParent().getCode() != null) {
                        element.setParentId(cash.getParent().getCode());
                        element.setParentName(shopList.get(cash.getParent().getCode()).getTitle());
                    }
                }
            }
        }

        // ищем кассы по которым еще не были созданы терминалы
        List<AccountingTerminalIdCreationInfoDto> resultList = new ArrayList<>();
        // Example with cashes A, B and C and a stored record for B: true gives [B], false gives
        // placeholders for A and C, and null gives placeholders for A and C plus the stored B,
        // before sorting.
        if (BooleanUtils.isTrue(isFilterCreateTerminal)) {
            resultList = terminalList;

        } else {
            for (AccountingTerminalIdCreationInfoDto element : terminalList) {
                // Removing entries mutates the map the repository returned; what remains are the
                // cashes with no matching stored record.
                cashList.remove(element.getCashId());
            }

            // создаем терминалы
            for (Map.Entry<String, Cash> entry : cashList.entrySet()) {
                resultList.add(getTerminal(entry.getValue(), shopList));
            }

            // добавляем созданные ранее
            if (isFilterCreateTerminal == null) {
                // Stored records are appended after the placeholders, and the stable sort below
                // keeps that order among entries that compare as equal.
                resultList.addAll(terminalList);
            }
        }

        // сортировка по иерархии касс и подразделениям
        Collections.sort(resultList, new Comparator<AccountingTerminalIdCreationInfoDto>() {
            @Override
            public int compare(AccountingTerminalIdCreationInfoDto o1, AccountingTerminalIdCreationInfoDto o2) {
                int comp = 0;
                if (o1.getParentName() != null && o2.getParentName() != null) {
                    comp = o1.getParentName().compareTo(o2.getParentName());
                    if (comp != 0) {
                        return comp;
                    }
                }
                if (o1.getCashName() != null && o2.getCashName() != null) {
                    comp = o1.getCashName().compareTo(o2.getCashName());
                }
                return comp;
            }

        });

        // фильтруем в соответствии с пагинацией
        if (offset != null && size != null) {
            // Paging applies only when both values are given. A negative offset, or a size of 0
            // or less, returns the whole list; an offset at or past the end returns an empty list. Example: 25
            // items, offset 20, size 10 returns items 20 to 24. The result is a view of
            // resultList.
            if (offset >= resultList.size()) {
                return Collections.emptyList();
            } else if (offset >= 0
                    && offset < resultList.size()
                    && size > 0
            ) {
                return resultList.subList(
                        offset,
                        offset + size > resultList.size()
                                ? resultList.size()
                                : offset + size
                );
            } else {
                return resultList;
            }
        } else {
            return resultList;
        }
    }


    /**
     * Builds an unsaved placeholder for a cash without a stored record. No id or
     * accountingConnectionId is set, successCreation is false, and the parent fields appear only
     * when the cash's parent code is found in shopList.
     */
    private static AccountingTerminalIdCreationInfoDto getTerminal(Cash cash, Map<String, Shop> shopList) {
        AccountingTerminalIdCreationInfoDto accountingTerminal = new AccountingTerminalIdCreationInfoDto();
        accountingTerminal.setCashId(cash.getCode());
        accountingTerminal.setCashName(cash.getTitle());

        Shop findShop = null;
        if (cash.getParent() != null && cash.getParent().getCode() != null) {
            findShop = shopList.get(cash.getParent().getCode());
        }
        if (findShop != null) {
            accountingTerminal.setParentId(findShop.getCode());
            accountingTerminal.setParentName(findShop.getTitle());
        }

        accountingTerminal.setSuccessCreation(false);

        return accountingTerminal;
    }


    /**
     * Counts with the same filters as listComplement but applies no paging. With no
     * successCreation filter it returns the number of matching cashes without querying stored
     * records. That equals the list length when each cash has at most one stored record, since
     * each cash then contributes exactly one entry.
     */
    @Override
    public SimpleLongDto count(FilteredRequestDto filteredRequestDto, Authentication authentication, HttpServletRequest httpServletRequest)
            throws Exception {
        // формируем множество всех фильтров
        Map<String, AbstractFilter> filters = parsingFilter(filteredRequestDto);

        // получаем список подразделений, подходящих по фильтру
        Map<String, Shop> shopList = getShopList(filters);
        // если список пуст, возвращаем пустот список терминалов
        if (MapUtils.isEmpty(shopList)) {
            return new SimpleLongDto().value(0L);
        }

        // получаем список касс, подходящих по фильтру
        Map<String, Cash> cashList = getCashList(filters, shopList);
        // если список пуст, возвращаем пустот список терминалов
        if (MapUtils.isEmpty(cashList)) {
            return new SimpleLongDto().value(0L);
        }

        // получаем исходное значение фильтра для созданных ранее терминалов без учета связи с сервером учета
        BooleanFilter terminalCreationFilter = (BooleanFilter) filters.get("terminalCreationFilter");
        Boolean isFilterCreateTerminal = null;
        if (terminalCreationFilter != null) {
            isFilterCreateTerminal = terminalCreationFilter.isChecked();
            // Всегда возвращем созданные ранее
            terminalCreationFilter.checked(true);
        }

        if (isFilterCreateTerminal == null) {
            return new SimpleLongDto().value((long) cashList.size());
        }

        // получаем список терминалов, подходящих по фильтру
        List<AccountingTerminalIdCreationInfoDto> terminalList = getTerminalDto(filters, cashList);

        // ищем кассы по которым еще не были созданы терминалы
        if (BooleanUtils.isTrue(isFilterCreateTerminal)) {
            // true counts the stored successful records; false falls through to count the cashes
            // left after removing those that have a stored record.
            return new SimpleLongDto().value((long) terminalList.size());

        } else {
            for (AccountingTerminalIdCreationInfoDto element : terminalList) {
                cashList.remove(element.getCashId());
            }
        }

        // возвращаем количество касс, для которых не были созданы терминалы
        return new SimpleLongDto().value((long) cashList.size());
    }

    @Override
    protected DtoMapper<AccountingTerminalIdCreationInfo, AccountingTerminalIdCreationInfoDto> getMapStructMapper() {
        return AccountingTerminalIdCreationInfosMapper.INSTANCE;
    }

}
