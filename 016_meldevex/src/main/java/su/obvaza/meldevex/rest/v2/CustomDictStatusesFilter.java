/*
 * Turns a request's filter map into paged, flattened views of a four-level tree of states: back
 * office, CS load, generate and cash load. FilterObject.convert reads the map first. createFilters
 * then turns a chosen set of TypeFilter keys into the filter multimap that each level's repository
 * query takes. getFilteredStatuses pages back offices top-down when neither status nor unload
 * element is given. Otherwise it pages every level on its own and rebuilds the ancestors of each
 * match. getFilteredStatusesByCashLoadsOnly pages by the generates that own matching cash loads
 * and walks upward from there. Every result lists back offices, then CS loads, then generates,
 * then cash loads.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictBackOffice;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCSLoad;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCashLoad;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictGenerate;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictState;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictStatePage;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.CollectionFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.DateFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.ReferenceIdFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.DictBackOfficeRepository;
import su.obvaza.meldevex.core.cashregistry.repository.DictCSLoadRepository;
import su.obvaza.meldevex.core.cashregistry.repository.DictCashLoadRepository;
import su.obvaza.meldevex.core.cashregistry.repository.DictGenerateRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestStatusesDto;

@Service
@Slf4j
public class CustomDictStatusesFilter {
    /**
     * Key under which each entry of the request filter map holds its list of selected values.
     */
    private static final String VALUES = "values";
    /**
     * Pattern used by parseDate; Z expects a numeric zone offset such as +0300, and milliseconds
     * are required.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /**
     * One repository per tree level, each chosen by a Spring bean qualifier in the constructor.
     */
    private final DictBackOfficeRepository dictBackOfficeRepo;
    private final DictCSLoadRepository dictCSLoadRepo;
    private final DictGenerateRepository dictGenerateRepo;
    private final DictCashLoadRepository dictCashLoadRepo;

    @Autowired
    public CustomDictStatusesFilter(
        @Qualifier("dictBackOfficeRepositoryService") DictBackOfficeRepository dictBackOfficeRepo,
        @Qualifier("dictCSLoadRepositoryService") DictCSLoadRepository dictCSLoadRepo,
        @Qualifier("dictGenerateRepositoryService") DictGenerateRepository dictGenerateRepo,
        @Qualifier("dictCashLoadRepositoryService") DictCashLoadRepository dictCashLoadRepo) {
        this.dictBackOfficeRepo = dictBackOfficeRepo;
        this.dictCSLoadRepo = dictCSLoadRepo;
        this.dictGenerateRepo = dictGenerateRepo;
        this.dictCashLoadRepo = dictCashLoadRepo;
    }

    /**
     * Holds the parsed request criteria, where a null or empty field means no restriction on that
     * criterion. The id sets are never filled from the request; callers copy the object with
     * toBuilder and set them to look up the parents of ids they have already found.
     */
    @Data
    @AllArgsConstructor
    @Builder(toBuilder = true)
    private static class FilterObject {
        private List<String> statuses;
        private List<String> cashCodes;
        private List<String> shopCodes;
        private List<String> unloadElements;
        private Date from;
        private Date to;
        private Set<String> backOfficeIds;
        private Set<String> csLoadIds;
        private Set<String> generatesIds;
        private Set<String> cashLoadIds;
        /**
         * Used only as the exclude flag of the MCS id filter; convert leaves it true unless the
         * request explicitly unchecks the mode.
         */
        private Boolean isCCSmode;
        /**
         * Only the first value of the request's MCS id list is kept.
         */
        private String filterMCSId;

        /**
         * Each filter entry is cast to a Map and its values to a list of strings without checking,
         * so an entry of another shape fails with a ClassCastException rather than being ignored.
         */
        @SuppressWarnings("unchecked")
        public static FilterObject convert(FilteredRequestDto requestDto) {

            FilterObjectBuilder filterObject = builder();

            Map<String, Object> filter = requestDto.getFilter();
            // With a null or empty filter map every field stays null, including isCCSmode, so no
            // criterion applies.
            if (ObjectUtils.isEmpty(requestDto.getFilter())) {

                return filterObject.build();
            }
            Map<String, Object> statusFilter = (Map)filter.get(TypeFilter.STATUS.getValue());
            Map<String, Object> dateFilter = (Map)filter.get(TypeFilter.TIME.getValue());
            Map<String, Object> cashCodeFilter = (Map)filter.get(TypeFilter.CASH_CODE.getValue());
            Map<String, Object> unloadElementFilter = (Map)filter.get(TypeFilter.UNLOAD_ELEMENT.getValue());
            Map<String, Object> shopFilter = (Map)filter.get(TypeFilter.SHOP_CODE.getValue());
            Map<String, Object> modeMeldeVex = (Map)filter.get(TypeFilter.CS_MODE.getValue());
            Map<String, Object> filterMCSId = (Map)filter.get(TypeFilter.MCS_ID.getValue());
            // BooleanUtils.isNotFalse gives true for null or true, so {"checked": false} is the
            // only input that yields false. With no CS mode entry at all, the builder is given
            // true.
            filterObject
                .shopCodes(shopFilter != null ? (List<String>)shopFilter.get(VALUES) : null)
                .statuses(statusFilter != null ? (List<String>)statusFilter.get(VALUES) : null)
                .unloadElements(unloadElementFilter != null ? (List<String>)unloadElementFilter.get(VALUES) : null)
                .from(dateFilter != null ? parseDate(dateFilter.get("from")) : null)
                .to(dateFilter != null ? parseDate(dateFilter.get("to")) : null)
                .cashCodes(cashCodeFilter != null ? (List<String>)cashCodeFilter.get(VALUES) : null)
                .isCCSmode(modeMeldeVex != null ? BooleanUtils.isNotFalse((Boolean)modeMeldeVex.get("checked")) : true )
                .filterMCSId(filterMCSId != null && !CollectionUtils.isEmpty((List<String>)filterMCSId.get(VALUES)) ? ((List<String>)filterMCSId.get(VALUES)).get(0) : null);
            return filterObject.build();
        }

        /**
         * Null or empty input yields a null bound, which leaves that side of the date range open.
         * An unparsable string is logged and rethrown as IllegalArgumentException, so a single bad
         * date fails the whole request.
         */
        private static Date parseDate(Object date) {
            Date parseDate = null;
            try {
                parseDate = StringUtils.isEmpty(date) ? null : new SimpleDateFormat(DATE_FORMAT).parse(date.toString());
            } catch (ParseException e) {
                log.error("Error parse {}", date, e);
                throw new IllegalArgumentException("Error parse date " + date, e);
            }
            return parseDate;
        }
    }

    /**
     * Chooses the paging scheme from the criteria. A status or unload element filter uses the four
     * per-level indexes carried in the body, and the offset argument is then ignored.
     */
    public DictStatePage getFilteredStatuses(FilteredRequestStatusesDto body, Integer offset,
        Integer size, ObjectConverterType converterType, Sort sort) {

        FilterObject filterObject = FilterObject.convert(body);

        Boolean withStatus = !CollectionUtils.isEmpty(filterObject.getStatuses());
        Boolean withUnloadElement = !CollectionUtils.isEmpty(filterObject.getUnloadElements());

        if (!withStatus && !withUnloadElement) {

            // Offset is a page number, so offset 2 with size 20 starts at object 40. If either
            // value is null, no start position is passed.
            Integer firstObjNum = offset != null && size != null ? offset * size : null;
            log.debug("Filtering firstObjNum {} size {}", firstObjNum, size);
            return getStatusesByShopWithTimeAndShopCode(filterObject, sort, firstObjNum, size, converterType);

        } else {

            return getFilteredStatusesByShopWithStatusAndUnloadElement(filterObject, sort, size, body.getIndexBackOffice(), body.getIndexCSLoad(), body.getIndexGenerate(), body.getIndexCashLoad(), converterType);
        }
    }

    /**
     * Pages four levels at once (back office, CS load, generate, cash load), each with its own
     * start index from the request. The page returned carries each index moved forward by the
     * number of distinct ids kept at that level that its own paged query read, so the caller sends
     * those indexes back to get the next page.
     */
    private DictStatePage getFilteredStatusesByShopWithStatusAndUnloadElement(FilterObject filterObject, Sort sort, Integer size, int indexBackOffice, int indexCSLoad, int indexGenerate, int indexCashLoad, ObjectConverterType converterType) {

        //final unique ids
        Set<String> globalBackOfficeIds = new HashSet<>();
        Set<String> globalCSLoadIds = new HashSet<>();
        Set<String> globalGenerateIds = new HashSet<>();

        //current
        Set<String> finalBackOfficeIds = new HashSet<>();
        Set<String> finalCSLoadIds = new HashSet<>();
        Set<String> finalGenerateIds = new HashSet<>();
        Set<String> finalCashLoadIds = new HashSet<>();

        // Back offices are paged directly only without an unload element filter. With one, back
        // offices enter the result only as ancestors of matching lower levels.
        if (CollectionUtils.isEmpty(filterObject.getUnloadElements())) {

            finalBackOfficeIds.addAll(dictBackOfficeRepo.findIdsByFiltersWithPagingAndSorting(createFilters(filterObject, new HashSet<>(Arrays.asList(TypeFilter.SHOP_CODE, TypeFilter.STATUS, TypeFilter.TIME, TypeFilter.MCS_ID))), null, indexBackOffice, size, sort));
            globalBackOfficeIds.addAll(finalBackOfficeIds);
        }

        // finalCSLoadIds is handed to the query to receive the matched CS load ids. The return
        // value is the set of their parent back office ids, which are added so those matches stay
        // reachable.
        Set<String> uniqueBackOfficeIdsWithCSLoad = dictCSLoadRepo.findParentIdsByFiltersWithPagingAndSort(createFilters(filterObject, new HashSet<>(Arrays.asList(TypeFilter.STATUS, TypeFilter.TIME, TypeFilter.SHOP_CODE, TypeFilter.UNLOAD_ELEMENT, TypeFilter.MCS_ID))), null, indexCSLoad, size, sort, finalCSLoadIds);
        globalBackOfficeIds.addAll(uniqueBackOfficeIdsWithCSLoad);
        globalCSLoadIds.addAll(finalCSLoadIds);

        // Same scheme one level down: the matched generates go into finalGenerateIds, and their
        // parent CS load ids are returned.
        Set<String> uniqueCSLoadIdsWithGenerate = dictGenerateRepo.findParentIdsByFiltersWithPagingAndSort(createFilters(filterObject, new HashSet<>(Arrays.asList(TypeFilter.STATUS, TypeFilter.TIME, TypeFilter.UNLOAD_ELEMENT, TypeFilter.SHOP_CODE, TypeFilter.MCS_ID))), null, indexGenerate, size, sort, finalGenerateIds);
        globalCSLoadIds.addAll(uniqueCSLoadIdsWithGenerate);
        globalGenerateIds.addAll(finalGenerateIds);

        // Adds the grandparent back offices of matched generates by finding back offices that
        // reference those CS loads. The guard matters because an empty id set makes createFilter
        // drop DICT_CS_LOADS, which would leave the query with no restriction.
        if (!CollectionUtils.isEmpty(uniqueCSLoadIdsWithGenerate)) {
            globalBackOfficeIds.addAll(dictBackOfficeRepo.findIds(createFilters(filterObject.toBuilder().csLoadIds(uniqueCSLoadIdsWithGenerate).build(), new HashSet<>(Arrays.asList(TypeFilter.DICT_CS_LOADS)))));
        }

        // At the cash load level, unload elements are matched through DICT_TYPE as plain string
        // values instead of the UNLOAD_ELEMENT reference filter, and cash codes are not applied.
        Set<String> generateIdsWithCashLoad = dictCashLoadRepo.findParentIdsByFiltersWithPagingAndSort(createFilters(filterObject, new HashSet<>(Arrays.asList(TypeFilter.STATUS, TypeFilter.TIME, TypeFilter.DICT_TYPE, TypeFilter.SHOP_CODE, TypeFilter.MCS_ID))), null, indexCashLoad, size, sort, finalCashLoadIds);
        globalGenerateIds.addAll(generateIdsWithCashLoad);

        // Walks two levels up from matched cash loads, first to the CS loads that reference their
        // generates and then to the back offices that reference those CS loads. Each step is
        // skipped on empty input for the same reason as above.
        if (!CollectionUtils.isEmpty(generateIdsWithCashLoad)) {
            Set<String> dictCSLoads = dictCSLoadRepo.findIds(createFilters(filterObject.toBuilder().generatesIds(generateIdsWithCashLoad).build(), new HashSet<>(Arrays.asList(TypeFilter.DICT_GENERATES))), sort);
            globalCSLoadIds.addAll(dictCSLoads);
            if (!CollectionUtils.isEmpty(dictCSLoads)) {
                globalBackOfficeIds.addAll(dictBackOfficeRepo.findIds(createFilters(
                    filterObject.toBuilder().csLoadIds(dictCSLoads).build(),
                    new HashSet<>(Arrays.asList(TypeFilter.DICT_CS_LOADS)))));
            }
        }

        Set<DictBackOffice> resultBackOffices = new HashSet<>();
        resultBackOffices.addAll(dictBackOfficeRepo.findByIds(globalBackOfficeIds, sort, converterType));

        //CSLoad - Generate - CashLoad
        Set<DictCSLoad> resultCSLoads = new HashSet<>();
        Set<DictGenerate> resultGenerates = new HashSet<>();
        Set<DictCashLoad> resultCashLoads = new HashSet<>();

        // These sets count distinct ids per level. A node reached twice through the tree is
        // counted once, and a parent added only for a matching child not at all, when the paging
        // indexes are moved forward.
        Set<String> sizeBackOffices = new HashSet<>();
        Set<String> sizeCSLoads = new HashSet<>();
        Set<String> sizeGenerates = new HashSet<>();
        Set<String> sizeCashLoads = new HashSet<>();

        // Rebuilds the tree from the back offices downward and keeps a child only if its id is in
        // the collected set for its level. A match whose chain to a loaded back office is broken
        // is therefore dropped. The walk issues one repository call per kept node at each level.
        resultBackOffices.forEach(dictBackOffice -> {
            sizeBackOffices.add(dictBackOffice.getId());
            List<DictCSLoad> dictCSLoadsByBackOffice = dictCSLoadRepo.findByIds(getStatusesId(dictBackOffice.getDictCSLoads()), sort, converterType);
            dictCSLoadsByBackOffice.forEach(dictCSLoad -> {
                if (globalCSLoadIds.contains(dictCSLoad.getId())) {
                    sizeCSLoads.add(dictCSLoad.getId());
                    resultCSLoads.add(dictCSLoad);
                    List<DictGenerate> dictGeneratesByCSLoad = dictGenerateRepo.findByIds(getStatusesId(dictCSLoad.getDictGenerates()), sort, converterType);
                    dictGeneratesByCSLoad.forEach(dictGenerate -> {
                        if (globalGenerateIds.contains(dictGenerate.getId())) {
                            sizeGenerates.add(dictGenerate.getId());
                            resultGenerates.add(dictGenerate);
                            List<DictCashLoad> dictCashLoads = dictCashLoadRepo.findByIds(getStatusesId(dictGenerate.getDictCashLoads()), sort, converterType);
                            dictCashLoads.forEach(dictCashLoad -> {
                                // Cash loads have no children, so only those matched by their own
                                // paged query are kept, and no ancestor-only set is needed at this
                                // level.
                                if (finalCashLoadIds.contains(dictCashLoad.getId())) {
                                    sizeCashLoads.add(dictCashLoad.getId());
                                    resultCashLoads.add(dictCashLoad);
                                }
                            });
                        }
                    });
                }
            });
        });

        // Example: indexBackOffice 10, the paged query returned {A,B}, and the walk reached A, B
        // and C, with C added only as an ancestor. The new index is 10 + 2 = 12.
        Integer newIndexBackOffice = indexBackOffice + (int) sizeBackOffices.stream().filter(finalBackOfficeIds::contains).count();
        Integer newIndexCSLoad = indexCSLoad + (int) sizeCSLoads.stream().filter(finalCSLoadIds::contains).count();
        Integer newIndexGenerate = indexGenerate + (int) sizeGenerates.stream().filter(finalGenerateIds::contains).count();
        // Every kept cash load came from finalCashLoadIds, so all of them count toward the new
        // cash load index.
        Integer newIndexCashLoad = indexCashLoad + sizeCashLoads.size();

        log.debug("BackOffice size {} newIndex {}", resultBackOffices.size(), newIndexBackOffice);
        log.debug("CSLoads size {} newIndex {}", resultCSLoads.size(), newIndexCSLoad);
        log.debug("Generates size {} newIndex {}", resultGenerates.size(), newIndexGenerate);
        log.debug("CashLoads size {} newIndex {}", resultCashLoads.size(), newIndexCashLoad);

        List<DictState> finalResult = new ArrayList<>();
        finalResult.addAll(resultBackOffices);
        finalResult.addAll(resultCSLoads);
        finalResult.addAll(resultGenerates);
        finalResult.addAll(resultCashLoads);

        return DictStatePage.builder()
            .dictStates(finalResult)
            .indexBackOffice(newIndexBackOffice)
            .indexCSLoad(newIndexCSLoad)
            .indexGenerate(newIndexGenerate)
            .indexCashLoad(newIndexCashLoad)
            .build();
    }

    /**
     * Pages only the back offices by time, shop code and MCS id, then loads every descendant of
     * each page member with no further filtering. The returned page carries no indexes.
     */
    private DictStatePage getStatusesByShopWithTimeAndShopCode(FilterObject filterObject, Sort sort, Integer firstObjNum, Integer size, ObjectConverterType converterType) {

        List<DictBackOffice> backOffices = dictBackOfficeRepo.findByFiltersWithPagingAndSorting(createFilters(filterObject, new HashSet<>(Arrays.asList(TypeFilter.TIME, TypeFilter.SHOP_CODE, TypeFilter.MCS_ID))), null, firstObjNum, size, sort, converterType);

        log.info("DictBackOffice size {}", backOffices.size());

        Set<String> csLoadsIds = new HashSet<>();
        // Set union removes ids that appear under several parents, so each child is loaded once.
        backOffices.forEach(dictBackOffice -> csLoadsIds.addAll(getStatusesId(dictBackOffice.getDictCSLoads())));
        log.debug("Size csLoadsIds {}", csLoadsIds.size());

        List<DictCSLoad> csLoads = dictCSLoadRepo.findByIds(csLoadsIds, sort, converterType);
        Set<String> dictGenerateIds = new HashSet<>();
        csLoads.forEach(dictCSLoad -> dictGenerateIds.addAll(getStatusesId(dictCSLoad.getDictGenerates())));
        log.debug("Size dictGenerateIds {}", dictGenerateIds.size());

        List<DictGenerate> generates = dictGenerateRepo.findByIds(dictGenerateIds, sort, converterType);
        Set<String> cashLoadsIds = new HashSet<>();
        generates.forEach(dictGenerate -> cashLoadsIds.addAll(getStatusesId(dictGenerate.getDictCashLoads())));
        log.info("Size CashLoadsIds {}", cashLoadsIds.size());

        List<DictCashLoad> cashLoads = dictCashLoadRepo.findByIds(cashLoadsIds, sort, converterType);
        log.debug("Size CashLoads {}", cashLoads.size());

        List<DictState> result = new ArrayList<>();
        result.addAll(backOffices);
        result.addAll(csLoads);
        result.addAll(generates);
        result.addAll(cashLoads);

        log.debug("Result size {}", result.size());

        return DictStatePage.builder()
            .dictStates(result)
            .build();
    }

    /**
     * Pages by the generates that own cash loads matching status, time, cash code and unload
     * element. It then loads just those cash loads, their generates, and the CS loads and back
     * offices that reference them. A null out-set is passed because the matched cash load ids are
     * fetched again below.
     */
    public List<DictState> getFilteredStatusesByCashLoadsOnly(FilteredRequestDto body,
        Integer offset,
        Integer size,
        ObjectConverterType converterType, Sort sort) {
        List<DictState> result = new ArrayList<>();

        Integer firstObjNum = offset != null && size != null ? offset * size : null;
        FilterObject filterObject = FilterObject.convert(body);

        Set<String> generateIdsWithCashLoad = dictCashLoadRepo.findParentIdsByFiltersWithPagingAndSort(createFilters(filterObject, new HashSet<>(Arrays.asList(TypeFilter.STATUS, TypeFilter.TIME, TypeFilter.CASH_CODE, TypeFilter.DICT_TYPE))), null, firstObjNum, size, sort, null);

        // No matching generates means nothing to walk, so an empty list is returned before any
        // other query runs.
        if (CollectionUtils.isEmpty(generateIdsWithCashLoad)) return result;

        // Reapplies the same criteria and limits the result to the paged generates through
        // DICT_GENERATE_ID. Without this step, cash loads outside the page, or siblings that do
        // not match, would be included.
        List<DictCashLoad> cashLoads = dictCashLoadRepo.find(createFilters(filterObject.toBuilder().generatesIds(generateIdsWithCashLoad).build(), new HashSet<>(Arrays.asList(TypeFilter.STATUS, TypeFilter.TIME, TypeFilter.CASH_CODE, TypeFilter.DICT_GENERATE_ID, TypeFilter.DICT_TYPE))), sort, converterType);
        log.debug("DictCashLoad size {}", cashLoads.size());
        List<DictGenerate> generates = dictGenerateRepo.findByIds(generateIdsWithCashLoad, sort, converterType);

        // CS loads are found as those whose generate references include any of the paged generate
        // ids.
        List<DictCSLoad> csLoads = dictCSLoadRepo.find(createFilters(filterObject.toBuilder().generatesIds(generateIdsWithCashLoad).build(), new HashSet<>(Arrays.asList(TypeFilter.DICT_GENERATES))), sort, converterType);
        log.debug("Size dictCSLoads {}", csLoads.size());

        // Skipped when no CS loads were found, because an empty csLoadIds drops the DICT_CS_LOADS
        // entry and the back office query would be unrestricted.
        List<DictBackOffice> backOffices = csLoads.isEmpty() ? new ArrayList<>() : dictBackOfficeRepo.find(createFilters(filterObject.toBuilder().csLoadIds(getStatusesId(csLoads)).build(), new HashSet<>(Arrays.asList(TypeFilter.DICT_CS_LOADS))), sort, converterType);

        log.info("DictBackOffice size {}", backOffices.size());

        result.addAll(backOffices);
        result.addAll(csLoads);
        result.addAll(generates);
        result.addAll(cashLoads);

        return result;
    }

    /**
     * The multimap is keyed by each TypeFilter's string value. Types whose criteria are unset
     * produce no entry, so the result may be empty, and it is always empty for a null or empty
     * type set.
     */
    private static Multimap<String, AbstractFilter> createFilters(FilterObject filterObject, Set<TypeFilter> ids) {
        Multimap<String, AbstractFilter> multiFilter = ArrayListMultimap.create();

        if (!CollectionUtils.isEmpty(ids)) {
            ids.forEach(typeFilter -> {
                AbstractFilter abstractFilter = createFilter(filterObject, typeFilter);
                if (abstractFilter != null) {
                    multiFilter.put(typeFilter.getValue(), abstractFilter);
                }
            });
        }
        return multiFilter;
    }

    /**
     * These values are both the keys read from the request's filter map in convert and the keys of
     * the multimap handed to the repositories.
     */
    protected enum TypeFilter {
        STATUS("status"),
        TIME("time"),
        CASH_CODE("cashCode"),
        UNLOAD_ELEMENT("unloadElement"),
        SHOP_CODE("shopCode"),
        DICT_TYPE("dictType"),
        DICT_CS_LOADS("dictCSLoads"),
        DICT_GENERATES("dictGenerates"),
        DICT_GENERATE_ID("dictGenerateId"),
        DICT_CASH_LOADS("dictCashLoads"),
        DICT_BACKOFFICE_ID("dictBackOfficeId"),
        DICT_CSLOAD_IDS("dictCSLoadIds"),
        MCS_ID("messageRu"),
        /**
         * Read only by convert, as the source of isCCSmode. createFilter builds no filter for it.
         */
        CS_MODE("isCCSMode");

        private String value;

        TypeFilter(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Returns null when filterObject is null or when the criterion for the type is unset, and
     * createFilters then skips that type. Reference filters match nodes through their references
     * to other ids, while collection filters match against a collection of ids.
     */
    private static AbstractFilter createFilter(FilterObject filterObject, TypeFilter type) {
        if (ObjectUtils.isEmpty(filterObject)) {
            return null;
        }
        Object o = null;
        switch (type) {
            case TIME:
                // Gives null only when both bounds are null. A single bound gives an open-ended
                // range.
                o = createDateFilter(filterObject.getFrom(), filterObject.getTo());
                break;
            case STATUS:
                if (!CollectionUtils.isEmpty(filterObject.getStatuses())) {
                    o = createStringFilter(false, filterObject.getStatuses());
                }
                break;
            case CASH_CODE:
                if (!CollectionUtils.isEmpty(filterObject.getCashCodes())) {
                    o = createStringFilter(false, filterObject.getCashCodes());
                }
                break;
            case SHOP_CODE:
                if (!CollectionUtils.isEmpty(filterObject.getShopCodes())) {
                    o = createStringFilter(false, filterObject.getShopCodes());
                }
                break;
            // Uses the same unload element values as UNLOAD_ELEMENT, but as a plain string match
            // rather than a reference id filter.
            case DICT_TYPE:
                if (!CollectionUtils.isEmpty(filterObject.getUnloadElements())) {
                    o = createStringFilter(false, filterObject.getUnloadElements());
                }
                break;
            case UNLOAD_ELEMENT:
                if (!CollectionUtils.isEmpty(filterObject.getUnloadElements())) {
                    ReferenceIdFilter unloadElementRefFilter = new ReferenceIdFilter();
                    unloadElementRefFilter.setReferenceIds(filterObject.getUnloadElements());
                    o = unloadElementRefFilter;
                }
                break;
            case DICT_CS_LOADS:
                if (!CollectionUtils.isEmpty(filterObject.getCsLoadIds())) {
                    ReferenceIdFilter csLoadFilter = new ReferenceIdFilter();
                    csLoadFilter.setReferenceIds(filterObject.getCsLoadIds());
                    o = csLoadFilter;
                }
                break;
            case DICT_GENERATES:
                if (!ObjectUtils.isEmpty(filterObject.getGeneratesIds())) {
                    o = new ReferenceIdFilter().referenceIds(filterObject.getGeneratesIds());
                }
                break;
            case DICT_GENERATE_ID:
                if (!CollectionUtils.isEmpty(filterObject.getGeneratesIds())) {
                    o = new CollectionFilter().collection(filterObject.getGeneratesIds());
                }
                break;
            case DICT_BACKOFFICE_ID:
                if (!CollectionUtils.isEmpty(filterObject.getBackOfficeIds())) {
                    o = new CollectionFilter().collection(filterObject.getBackOfficeIds());
                }
                break;

            case DICT_CSLOAD_IDS:
                if (!CollectionUtils.isEmpty(filterObject.getCsLoadIds())) {
                    o = new CollectionFilter().collection(filterObject.getCsLoadIds());
                }
                break;

            case DICT_CASH_LOADS:
                if (!CollectionUtils.isEmpty(filterObject.getCashLoadIds())) {
                    o = new ReferenceIdFilter().referenceIds(filterObject.getCashLoadIds());
                }
                break;
            case MCS_ID:
                    // The exclude flag comes from isCCSmode. It is true unless the request
                    // explicitly unchecked the mode, and it is null only when the whole filter map
                    // was empty, in which case there is no MCS id either.
                    if (filterObject.getFilterMCSId() != null) {

                        List<String> f = new ArrayList<String>();
                        f.add(filterObject.getFilterMCSId());
                        o = new StringFilter().values(f).exclude(filterObject.getIsCCSmode());
                    }
                break;
            case CS_MODE:
                log.trace("Filter CS_MODE non-independent");
                break;
            default:
                break;
        }

        return (AbstractFilter)o;
    }
    /**
     * Every caller in this class passes false, so values are never treated as regular expressions.
     */
    private static StringFilter createStringFilter(Boolean useRegex, List<String> values) {
        return new StringFilter().values(values).useRegex(useRegex);
    }

    private static DateFilter createDateFilter(Date dateFrom, Date dateTo) {
        DateFilter dateValueFilter = null;
        if (dateFrom != null || dateTo != null) {
            dateValueFilter = new DateFilter();
            dateValueFilter.setFrom(dateFrom);
            dateValueFilter.setTo(dateTo);
        }
        return dateValueFilter;
    }

    /**
     * A null or empty list yields an empty, modifiable set, and duplicate ids collapse into one
     * entry.
     */
    private static <T extends DictState> Set<String> getStatusesId(List<T> dictStates) {

        Set<String> statusesIds = new HashSet<>();
        if (!CollectionUtils.isEmpty(dictStates)) {
            statusesIds.addAll(dictStates.stream().map(DictState::getId).collect(Collectors.toSet()));
        }
        return statusesIds;
    }
}
