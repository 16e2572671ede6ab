/*
 * Serves the REST operations for unload elements through the generic CRUD flow of LocalBaseImpl,
 * keyed by the element's name. Adds and updates pass through checkUnloadElement. A delete is
 * refused while any schedule references the element; otherwise the element is first detached from
 * every cluster that holds it and then removed. statusUnloadElement builds a repository filter
 * from the server's hierarchy mode and the given object ids. It then adds, for the first object
 * id, the last completed task date and generation status of each matching element.
 */
package su.obvaza.meldevex.rest.v2;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.artixinterchange.unload.DictionaryUtils;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.dao.ShopInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.Cluster;
import su.obvaza.meldevex.core.cashregistry.domain.GenerationStatus;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElementType;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadRoadType;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.CategoryRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.UnloadElementRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.rest.v2.api.UnloadElementsApi;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.GenerationStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.ScheduleDto;
import su.obvaza.meldevex.rest.v2.api.models.StringFilterDto;
import su.obvaza.meldevex.rest.v2.api.models.UnloadElementDto;
import su.obvaza.meldevex.rest.v2.api.models.UnloadElementStateDto;
import su.obvaza.meldevex.rest.v2.mapper.UnloadElementsMapper;

@Component
public class UnloadElementsImpl extends LocalBaseImpl<UnloadElement, UnloadElementDto, String, String> implements UnloadElementsApi.Interface {

    /**
     * Compared with each unloader entry in checkUnloadElement to apply the excise-mark rules.
     */
    private static final String EXCISE_MARK_DICTIONARY = "su.obvaza.artixinterchange.unload.impl.ExciseMarkDictionary";

    /**
     * Cast in getRepository and getCustomRepository, so this bean must implement both of those
     * interfaces.
     */
    @Autowired
    @Qualifier("unloadElementRepositoryService")
    private UnloadElementRepository repository;

    @Autowired
    private DictionaryUtils dictionaryUtils;

    /**
     * Used only by checkForDelete to find schedules whose "elements" filter contains the id being
     * deleted.
     */
    @Autowired
    private SchedulesImpl schedules;

    @Autowired
    private ObjectMapper objectMapper;

    @Autowired
    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;

    @Autowired
    @Qualifier("clusterRepositoryService")
    private ClusterRepository clusterRepository;

    @Autowired
    @Qualifier("categoryRepositoryService")
    private CategoryRepository categoryRepository;

    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository cashRepository;

    @Autowired
    @Qualifier("virtualCashRepositoryService")
    private VirtualCashRepository virtualCashRepository;

    @Autowired
    @Qualifier("pricePrinterRepositoryService")
    private PricePrinterRepository pricePrinterRepository;

    @Autowired
    @Qualifier("priceCheckerRepositoryService")
    private PriceCheckerRepository priceCheckerRepository;

    @Autowired
    @Qualifier("scaleRepositoryService")
    private ScaleRepository scaleRepository;

    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    @Autowired
    private ShopInfoRepository shopInfoRepository;

    @Override
    protected void checkForAdd(UnloadElementDto body) throws Exception {
        // Base checks run first, so domain rules are only applied to a body the base class already
        // accepts.
        super.checkForAdd(body);
        checkUnloadElement(body);
    }

    @Override
    protected void checkForUpdate(UnloadElementDto body, String id, List<String> fields) throws Exception {
        super.checkForUpdate(body, id, fields);
        checkUnloadElement(body);
    }

    @Override
    protected void checkForDelete(String id, Authentication principal, HttpServletRequest request) {
        super.checkForDelete(id, principal, request);

        // The StringFilterDto is written to JSON and read back as a plain Map so it can be stored
        // as a filter item; regex matching is turned off for the id value.
        List<ScheduleDto> scheduleDtoList;
        try {
            scheduleDtoList = schedules.find(
                new FilteredRequestDto().putFilterItem(
                    "elements",
                    objectMapper.readValue(objectMapper.writeValueAsString(new StringFilterDto()
                        .addValuesItem(id)
                        .useRegex(false)), Map.class)
                ),
                null, null, null,
                principal, request
            );
        } catch (Exception e) {
            // Checked exceptions from JSON conversion or the schedule search are wrapped because
            // checkForDelete declares none.
            throw new RuntimeException(e);
        }

        // Any single matching schedule blocks the delete, and the message lists every matching
        // schedule.
        if (!CollectionUtils.isEmpty(scheduleDtoList))
            throw new IllegalArgumentException(String.format("Can't remove unload element because it using by schedules: %s", StringUtils.join(scheduleDtoList)));
    }

    @Override
    public void delete(String id, Authentication principal, HttpServletRequest request) throws Exception {
        checkForDelete(id, principal, request);

        // An id with no stored element is ignored silently: no clusters are touched and no error
        // is raised.
        UnloadElement unloadElement = repository.findOne(id);

        if (unloadElement != null) {
            List<Cluster> clusters = clusterRepository.findAll();
            List<Cluster> clustersFoSave = new ArrayList<>();
            if (clusters != null) {
                for (Cluster cluster : clusters) {
                    if (cluster.getUnloadElements() != null) {
                        // List.remove returns true only when the cluster actually held the
                        // element, so only changed clusters are collected for saving.
                        if (cluster.getUnloadElements().remove(unloadElement)) clustersFoSave.add(cluster);
                    }
                }

                if (!clustersFoSave.isEmpty()) {
                    for (Cluster cluster : clustersFoSave) {
                        clusterRepository.save(cluster);
                    }
                }
            }
            // The element is deleted only after every affected cluster has been saved without it.
            repository.delete(id);
        }
    }

    @Override
    public List<UnloadElementStateDto> statusUnloadElement(List<String> objectIds, Authentication principal, HttpServletRequest request) throws Exception {

        // Null or empty input returns an empty list without any repository query.
        if (CollectionUtils.isEmpty(objectIds)) return Collections.emptyList();

        FilterBuilder filterBuilder = new FilterBuilder();

        // Only the first id drives the category check and the per-element date and status lookups;
        // all ids are used by isSomeObjectBelongTo.
        String objectId = objectIds.get(0);

        boolean isCategory = categoryRepository.exists(objectId);
        if (isCategory) {
            // When the first id is a category, only elements of type CATEGORY are returned.
            filterBuilder.add("type", UnloadElementType.CATEGORY.name());
        }

        MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();
        // MIDDLE restricts results to the CCS_MCS route, CENTRAL may add several route filters
        // below, and any other mode adds no route filter.
        if (meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.MIDDLE) {
            addFilterByUnloadRoadType(filterBuilder, UnloadRoadType.CCS_MCS);
        } else if (meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.CENTRAL) {
            // Example: in CENTRAL mode, if a cash among the ids matches this server's meldevexId,
            // MCS_CASH is added; a separate match under the MIDDLE variant adds CCS_MCS as well.
            if (isSomeObjectBelongTo(objectIds, meldeVexMode.getMeldevexId(), MeldeVexMode.HierarhyMode.CENTRAL)) {
                addFilterByUnloadRoadType(filterBuilder, Arrays.asList(UnloadRoadType.MCS_CASH));
            }
            if (isSomeObjectBelongTo(objectIds, meldeVexMode.getMeldevexId(), MeldeVexMode.HierarhyMode.MIDDLE)) {
                addFilterByUnloadRoadType(filterBuilder, UnloadRoadType.CCS_MCS);
            }
            if (isCategory) {
                addFilterByUnloadRoadType(filterBuilder, Arrays.asList(UnloadRoadType.MCS_CASH));
            }
        }

        List<UnloadElementStateDto> unloadElementsState = new ArrayList<>();
        List<UnloadElement> unloadElements = repository.findShort(filterBuilder.build());
        for (UnloadElement unloadElement : unloadElements) {
            UnloadElementStateDto unloadElementStateDto = new UnloadElementStateDto().unloadElement(toDto(unloadElement));
            // A null first id leaves the date and status of every state unset.
            if (objectId != null) {
                unloadElementStateDto.setDate(shopInfoRepository.getLastCompletedTaskDate(objectId, unloadElement.getName()));
                GenerationStatus generationStatus = shopInfoRepository.getStatus(objectId, unloadElement.getName());
                // The status is mapped by its string form; a missing status leaves the DTO status
                // unset.
                if (generationStatus != null) unloadElementStateDto.setStatus(GenerationStatusDto.fromValue(generationStatus.toString()));
            }
            unloadElementsState.add(unloadElementStateDto);
        }

        return unloadElementsState;
    }

    /**
     * The meldevexId filter's last flag is false for CENTRAL and true otherwise, giving the two
     * callers different filters; the six repositories are queried in order and the check stops at
     * the first non-zero count.
     */
    private boolean isSomeObjectBelongTo(List<String> objectIds, String meldevexId, MeldeVexMode.HierarhyMode hierarhyMode) {
        Multimap<String, AbstractFilter> filter = new FilterBuilder().add("meldevexId", meldevexId, false, hierarhyMode != MeldeVexMode.HierarhyMode.CENTRAL).build();
        return
            shopRepository.countByFilters(filter, objectIds) != 0 ||
            cashRepository.countByFilters(filter, objectIds) != 0 ||
            priceCheckerRepository.countByFilters(filter, objectIds) != 0 ||
            pricePrinterRepository.countByFilters(filter, objectIds) != 0 ||
            scaleRepository.countByFilters(filter, objectIds) != 0 ||
            virtualCashRepository.countByFilters(filter, objectIds) != 0;
    }

    private void addFilterByUnloadRoadType(FilterBuilder filterBuilder, UnloadRoadType unloadRoadType) {
        addFilterByUnloadRoadType(filterBuilder, Collections.singletonList(unloadRoadType));
    }
    /**
     * Road types are stored as their enum toString values under the "unloadRoadType" key.
     */
    private void addFilterByUnloadRoadType(FilterBuilder filterBuilder, List<UnloadRoadType> unloadRoadTypes) {
        filterBuilder.add("unloadRoadType",
                unloadRoadTypes.stream().map(Enum::toString).collect(Collectors.toList()), false, true);
    }

    /**
     * The DTO is mapped to the domain object first, so all rules check domain values. For each
     * unloader, the excise mark dictionary must be GLOBAL and, outside SINGLE mode, use the
     * CCS_MCS route. Any dictionary reported by findMongoDictionaries must be GLOBAL and, outside
     * SINGLE mode, use the MCS_CASH route. The first violation throws IllegalArgumentException.
     */
    private void checkUnloadElement(UnloadElementDto unloadElement) {
        UnloadElement fromLogicUnloadElement = fromDto(unloadElement);
        MeldeVexMode.HierarhyMode hierarhyMode = meldeVexModeExtendedRepository.getHierarhyMode();
        for (String element : fromLogicUnloadElement.getUnloaders()) {

            // Если в выгрузке присутствует справочник акцизных марок
            if (EXCISE_MARK_DICTIONARY.equals(element)) {
                // В любом режиме он может быть только глобальным
                if (UnloadElementType.GLOBAL != fromLogicUnloadElement.getType())
                    throw new IllegalArgumentException("Тип выгрузки у справочника \"Акцизные марки\" может быть только \"Глобальная\"");
                // Если ККС не одиночный сервер
                if (hierarhyMode != MeldeVexMode.HierarhyMode.SINGLE) {
                    // В этом режиме маршрут может быть только ЦКС->МКС
                    if (UnloadRoadType.CCS_MCS != fromLogicUnloadElement.getUnloadRoadType())
                        throw new IllegalArgumentException("Маршрут выгрузки у справочника \"Акцизные марки\" может быть только \"ЦКС->МКС\"");
                }
            }

            // The dictionary list is fetched again for every unloader entry, and each match
            // re-applies the same checks.
            for (String component : dictionaryUtils.findMongoDictionaries()) {

                if (StringUtils.equals(component, element)) {
                    // Если тип выгрузки не глобальный - это ошибка
                    if (UnloadElementType.GLOBAL != fromLogicUnloadElement.getType())
                        throw new IllegalArgumentException("Тип выгрузки у справочников \"Магазины\" и \"Метки магазинов\" может быть только \"Глобальная\"");

                    // Если ККС не одиночный сервер
                    if (hierarhyMode != MeldeVexMode.HierarhyMode.SINGLE) {
                        // В этом режиме маршрут может быть только МКС->Касса
                        if (UnloadRoadType.MCS_CASH != fromLogicUnloadElement.getUnloadRoadType()) {
                            throw new IllegalArgumentException("Маршрут выгрузки у справочников \"Магазины\" и \"Метки магазинов\" может быть только \"МКС->Касса\"");
                        }
                    }
                }
            }
        }

        // Checked after all per-unloader rules. Example: CENTRAL mode, type STORE, route
        // CCS_MCS_CASH and enrichment off are rejected, while the same element with enrichment on
        // passes.
        if (hierarhyMode != MeldeVexMode.HierarhyMode.SINGLE) {
            // Если ККС не одиночный сервер, а режим центрального(МКС, ЦКС) или зависимого(МКС) сервера и не указан маршрут выгрузки
            if (fromLogicUnloadElement.getUnloadRoadType() == null) {
                throw new IllegalArgumentException("Сервер находится в режиме \"" + hierarhyMode + "\", поэтому у задачи должен быть указан маршрут выгрузки. Задача не сохранена.");
            }

            // Если задача относится к типу "По магазинам" и имеет маршрут выгрузки "ЦКС->МКС->Касса" и не обогащаем данными из глобальной задачи
            if (UnloadElementType.STORE == fromLogicUnloadElement.getType() && UnloadRoadType.CCS_MCS_CASH == fromLogicUnloadElement.getUnloadRoadType()
                    && !fromLogicUnloadElement.isEnrichmentFromGlobal()) {
                throw new IllegalArgumentException("Маршрут выгрузки \"ЦКС->МКС->Касса\" не может иметь тип выгрузки \"По магазинам\" без обогащения. Задача не сохранена.");
            }
        }

    }

    @Override
    protected String getId(UnloadElement obj) {
        // The name is the identifier, so delete(id) looks elements up by name and status lookups
        // pass the name to shopInfoRepository.
        return obj.getName();
    }

    @Override
    public String getIdForDTO(UnloadElementDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(UnloadElementDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<UnloadElement, String> getRepository() {
        // Raw cast: a repository that does not also implement PagingAndSortingRepository fails
        // here at runtime.
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<UnloadElement, String> getCustomRepository() {
        return (ObjectRepositoryCustom) repository;
    }

    @Override
    protected DtoMapper<UnloadElement, UnloadElementDto> getMapStructMapper() {
        // Shared mapper instance that the base class uses for toDto and fromDto, including in
        // checkUnloadElement.
        return UnloadElementsMapper.INSTANCE;
    }

}
