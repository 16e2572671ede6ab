/*
 * Serves the planner (scheduler) REST endpoints by rebuilding DTO views of the injected
 * BasePlanner beans on every request. Regular planners and those whose class carries @Transfer are
 * mapped into separate lists. Regular DTOs are then added or removed according to the current
 * settings, enriched with unload element names, tag ids and the live state of each bean, and
 * finally merged and sorted. The DTO lists and references are instance fields rewritten by each
 * call, which is why the methods that rebuild them are synchronized. Updates go straight to the
 * matching bean through updateState, so the next read reflects the new state.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.IterableUtils;
import org.mapstruct.factory.Mappers;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.artixinterchange.unload.DictionaryUtils;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.core.cashregistry.repository.TagRepository;
import su.obvaza.meldevex.core.cashregistry.repository.UnloadElementRepository;
import su.obvaza.meldevex.rest.v2.api.PlannersApi;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.PlannerDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;
import su.obvaza.meldevex.rest.v2.planner.BasePlanner;
import su.obvaza.meldevex.rest.v2.planner.mapper.PlannerMapper;
import su.obvaza.meldevex.rest.v2.planner.transfer.Transfer;

@Component
public class PlannersImpl implements PlannersApi.Interface {

    private static final Logger log = LoggerFactory.getLogger(PlannersImpl.class);

    @Autowired
    @Qualifier("unloadElementRepositoryService")
    private UnloadElementRepository unloadElementRepository;

    @Autowired
    @Qualifier("tagRepositoryService")
    private TagRepository tagRepository;

    /**
     * Holds the regular planner DTO list currently being built; it refers to the same list object
     * as plannerDtoList, so filterPlanners edits both at once.
     */
    private AtomicReference<List<PlannerDto>> listOfPlannersReference = new AtomicReference<>();
    /**
     * Holds the transfer DTO list; it stays null until the first request that runs
     * prepareListOfTransferPlanner.
     */
    private AtomicReference<List<PlannerDto>> listOfTransferPlannerReference = new AtomicReference<>();

    @Autowired
    private SettingsHolder settingsHolder;

    /**
     * Every BasePlanner bean, transfer or not; getBasePlanner searches this full list.
     */
    @Autowired
    private List<BasePlanner> planners;

    @Autowired
    private DictionaryUtils dictionaryUtils;

    private List<BasePlanner> basePlannerList;
    private List<BasePlanner> baseTransferList;

    private List<PlannerDto> plannerDtoList;
    private List<PlannerDto> transferDtoList;

    @PostConstruct
    public void init() {
        // Runs once after injection, so the regular planner set is fixed here, while the transfer
        // set is recomputed on each request.
        basePlannerList = planners.stream()
                .filter(p -> !p.getClass().isAnnotationPresent(Transfer.class))
                .collect(Collectors.toList());
    }

    private void prepareListOfPlanners() {
        // A fresh mapping on each call discards changes the previous request made to DTOs, such as
        // filtering, state and tags.
        plannerDtoList = Mappers.getMapper(PlannerMapper.class).sourceToDestination(basePlannerList);

        listOfPlannersReference.set(plannerDtoList);

        // Each getPlannerDto argument is evaluated before filterPlanners runs, so lookups happen
        // while the DTOs are still in the list; once a DTO is removed, a later getPlannerDto for
        // that id no longer finds it in plannerDtoList.
        filterPlanners(settingsHolder.getCurrent().isDiscountPriceCalculatingEnabled(),
                getPlannerDto("calculateDiscountPricesSchedulerService"));

        filterPlanners(settingsHolder.getCurrent().isPriceCheckersEnabled() ||
                        settingsHolder.getCurrent().isPricePrintersEnabled(),
                getPlannerDto("priceTagRunSchedulerService"),
                getPlannerDto("priceTagHandler"));

        filterPlanners(settingsHolder.getCurrent().getScalesEnabled(),
                getPlannerDto("scaleHandler"),
                getPlannerDto("scaleRunSchedulerService"),
                getPlannerDto("repriceScaleSchedulerService"));
    }

    /**
     * Searches the regular list and, if present, the transfer list from the latest
     * prepareListOfTransferPlanner call; emptyIfNull covers the time before that first call, and
     * the result is the first DTO whose id matches, or null.
     */
    private PlannerDto getPlannerDto(String id) {
        return IterableUtils.find(CollectionUtils.union(plannerDtoList,
                CollectionUtils.emptyIfNull(transferDtoList)),
                plannerDto -> id.equals(plannerDto.getId()));
    }

    /**
     * Looks up the live bean among all injected planners, including transfer ones, returning null
     * when the id is unknown.
     */
    private BasePlanner getBasePlanner(String id) {
        return IterableUtils.find(planners, planner -> id.equals(planner.getId()));
    }

    /**
     * When the feature is enabled, adds each DTO not yet present; otherwise removes it. The list
     * is changed in place, and a null flag throws NullPointerException on unboxing.
     */
    private void filterPlanners(Boolean isEnable, PlannerDto... planners) {
        if (isEnable) {
            for (PlannerDto planner : planners) {
                if (!listOfPlannersReference.get().contains(planner)) {
                    listOfPlannersReference.get().add(planner);
                }
            }
        } else {
            for (PlannerDto planner : planners) {
                listOfPlannersReference.get().remove(planner);
            }
        }
    }

    private void fillUnloadElements() {
        List<UnloadElement> unloadElements = unloadElementRepository.findAll();
        List<String> listCategoryTags = new ArrayList<>();
        List<String> listGlobalTags = new ArrayList<>();
        List<String> listStoreTags = new ArrayList<>();
        // Null elements and elements without a type are skipped, and a type other than STORE,
        // GLOBAL or CATEGORY matches no case and is ignored.
        for (UnloadElement element : unloadElements) {
            if (element == null || element.getType() == null) {
                continue;
            }

            switch (element.getType()) {
                case STORE: {
                    listStoreTags.add(element.getName());
                    break;
                }
                case GLOBAL: {
                    listGlobalTags.add(element.getName());
                    break;
                }
                case CATEGORY: {
                    listCategoryTags.add(element.getName());
                    break;
                }
            }

        }

        getPlannerDto("generateDictionaryGlobalSchedulerService").setAvailableUnloadsElements(listGlobalTags);
        getPlannerDto("generateDictionaryCategorySchedulerService").setAvailableUnloadsElements(listCategoryTags);
        getPlannerDto("generateDictionarySchedulerService").setAvailableUnloadsElements(listStoreTags);

        // The idle-cash planner gets the names of all elements flagged for idle nodes, regardless
        // of their type.
        getPlannerDto("generateDictionaryIdleCashesSchedulerService").setAvailableUnloadsElements(unloadElements.stream()
                .filter(UnloadElement::isEnableForIdleNodes)
                .map(UnloadElement::getName)
                .collect(Collectors.toList()));

        // This DTO can be missing because prepareListOfPlanners removes it when discount
        // calculation is disabled, hence the null check.
        PlannerDto calculateDiscountPlannerDto = getPlannerDto("calculateDiscountPricesSchedulerService");
        if (calculateDiscountPlannerDto != null) {
            List<String> dictionatriesForCalculateDiscount = Arrays.asList("tmc", "barcodes", "prices", "tmcscale");
            // Maps the four table names to dictionary names; an element qualifies when any of its
            // unloaders is among them, e.g. unloaders [x, y] against the set {y} includes the
            // element.
            Set<String> calculateDiscountUnloaders = dictionaryUtils.findDictionariesByTableNames(dictionatriesForCalculateDiscount);
            calculateDiscountPlannerDto.setAvailableUnloadsElements(unloadElements.stream()
                    .filter(unloadElement -> unloadElement.getUnloaders().stream().anyMatch(calculateDiscountUnloaders::contains))
                    .map(UnloadElement::getName)
                    .collect(Collectors.toList()));
        }
    }

    private void fillAviableTagIds() {
        // One copied list instance is shared by every planner that receives tags.
        List<String> tagIds = new ArrayList<>(tagRepository.findIds(null));
        // Only regular planners whose contentOfSchedules is true get tag ids, whereas every
        // transfer planner gets them.
        for (PlannerDto planner : listOfPlannersReference.get()) {
            if (planner.getContentOfSchedules()) {
                planner.setAvailableTagsIds(tagIds);
            }
        }
        if (listOfTransferPlannerReference.get() != null) {
            for (PlannerDto planner : listOfTransferPlannerReference.get()) {
                planner.setAvailableTagsIds(tagIds);
            }
        }
    }

    private void prepareListOfTransferPlanner() {
        // Recomputed on every call, unlike basePlannerList, and mapped to new DTOs each time.
        baseTransferList = planners.stream()
                .filter(p -> p.getClass().isAnnotationPresent(Transfer.class))
                .collect(Collectors.toList());
        transferDtoList = Mappers.getMapper(PlannerMapper.class).sourceToDestination(baseTransferList);

        listOfTransferPlannerReference.set(transferDtoList);
    }

    private void getStatePlanner() {
        // When scales, price tags or discount calculation are off, prepareListOfPlanners has
        // removed the DTOs for those ids and the lookup returns null, so setState is only called
        // when the matching setting is on.
        basePlannerList.forEach(planner -> {
            PlannerDto dto = getPlannerDto(planner.getId());
            if (ImmutableList.of("scaleHandler",
                    "scaleRunSchedulerService",
                    "repriceScaleSchedulerService").contains(planner.getId())) {
                if (settingsHolder.getCurrent().getScalesEnabled()) {
                    dto.setState(planner.getState());
                }
            } else if (ImmutableList.of("priceTagHandler",
                    "priceTagRunSchedulerService").contains(planner.getId())) {
                if (settingsHolder.getCurrent().isPriceCheckersEnabled() ||
                        settingsHolder.getCurrent().isPricePrintersEnabled()) {
                    dto.setState(planner.getState());
                }
            } else if ("calculateDiscountPricesSchedulerService".equals(planner.getId())) {
                if (settingsHolder.getCurrent().isDiscountPriceCalculatingEnabled()) {
                    dto.setState(planner.getState());
                }
            } else {
                dto.setState(planner.getState());
            }
        });
    }

    /**
     * Reads the state straight from the bean; an unknown id logs a warning and reports false.
     */
    private boolean getStatePlanner(String id) {
        BasePlanner planner =  getBasePlanner(id);
        if (Objects.nonNull(planner)) {
            return planner.getState();
        } else {
            log.warn("scheduler {} not found", id);
        }
        return false;
    }

    private void getStateTransfer() {
        // Relies on baseTransferList having been set by prepareListOfTransferPlanner earlier in
        // the same request.
        baseTransferList.forEach(planner -> {
            PlannerDto transfer = getPlannerDto(planner.getId());
            if (Objects.nonNull(transfer)) {
                transfer.setState(planner.getState());
            }
        });
    }

    /**
     * Order matters: fillUnloadElements and getStatePlanner look up DTOs in the lists just built,
     * and fillAviableTagIds runs after the transfer list is prepared so those DTOs get tag ids
     * too.
     */
    public synchronized List<PlannerDto> getListAllPlanner() {
        List<PlannerDto> result = new ArrayList<>();
        prepareListOfPlanners();
        fillUnloadElements();
        getStatePlanner();
        result.addAll(listOfPlannersReference.get());

        if (settingsHolder.getCurrent().isTasksOfTransfer()) {
            prepareListOfTransferPlanner();
            getStateTransfer();
            result.addAll(listOfTransferPlannerReference.get());
        }

        fillAviableTagIds();
        // Sorts by contentOfSchedules first, false before true by Boolean ordering, then by title;
        // e.g. a planner with false and title "B" precedes one with true and title "A".
        Collections.sort(result, new Comparator<PlannerDto>() {
            @Override
            public int compare(PlannerDto o1, PlannerDto o2) {
                int res = o1.getContentOfSchedules().compareTo(o2.getContentOfSchedules());
                return (res != 0) ? res : o1.getTitle().compareTo(o2.getTitle());
            }
        });
        return result;
    }

    @Override
    public synchronized SimpleLongDto count(FilteredRequestDto body, Authentication principal, HttpServletRequest request)
            throws Exception {

        prepareListOfPlanners();
        // The count follows the same settings-based filtering as the list, and the request body is
        // not used.
        SimpleLongDto result = new SimpleLongDto().value((long) (listOfPlannersReference.get().size()));
        if (settingsHolder.getCurrent().isTasksOfTransfer()) {
            prepareListOfTransferPlanner();
            SimpleLongDto sizeTransferSize = new SimpleLongDto().value((long) (listOfTransferPlannerReference.get().size()));
            result = new SimpleLongDto().value(result.getValue() + sizeTransferSize.getValue());
        }
        return result;
    }

    @Override
    public List<PlannerDto> find(FilteredRequestDto body, Integer offset, Integer size, String converterType,
                                 Authentication principal, HttpServletRequest request) throws Exception {

        // Filter, offset and size are ignored; the full sorted list is returned every time.
        return getListAllPlanner();
    }

    @Override
    public List<PlannerDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {

        return getListAllPlanner();
    }

    @Override
    public synchronized PlannerDto get(String id, Authentication principal, HttpServletRequest request) throws Exception {
        // Tag ids are filled for every planner, but unload elements only for the dictionary and
        // discount planners listed below, which skips the repository reads for other ids.
        prepareListOfPlanners();
        if (settingsHolder.getCurrent().isTasksOfTransfer()) {
            prepareListOfTransferPlanner();
        }
        fillAviableTagIds();
        for (PlannerDto planner : listOfPlannersReference.get()) {
            if (planner.getId().equals(id)) {
                if (ImmutableList.of("generateDictionaryGlobalSchedulerService",
                        "generateDictionaryCategorySchedulerService",
                        "generateDictionarySchedulerService",
                        "generateDictionaryIdleCashesSchedulerService",
                        "calculateDiscountPricesSchedulerService")
                        .contains(id)) {
                    fillUnloadElements();
                }
                // The state comes from the live bean, not from the freshly mapped DTO.
                planner.setState(getStatePlanner(id));
                return planner;
            }
        }

        if (settingsHolder.getCurrent().isTasksOfTransfer()) {
            // Transfer DTOs are returned as mapped, with tag ids but without a refreshed state or
            // unload elements; null is returned when no planner has the id.
            for (PlannerDto planner : listOfTransferPlannerReference.get()) {
                if (planner.getId().equals(id)) {
                    return planner;
                }
            }
        }
        return null;
    }

    @Override
    public void multiUpdate(PlannerDto body, List<String> ids, List<String> fields, Authentication principal, HttpServletRequest request)
            throws Exception {
        // не используется
    }

    @Override
    public void update(UpdateContentDto updateContent, List<String> fields, Authentication principal, HttpServletRequest request)
            throws Exception {
        // A missing body or id is rejected, while an id that matches no planner is silently
        // ignored.
        if (updateContent != null && updateContent.getId() != null) {
            // The cast assumes the id arrives as a String.
            String id = (String) updateContent.getId();
            BasePlanner planner =getBasePlanner(id);
            if (Objects.nonNull(planner)) {
                planner.updateState();
            }
        } else {
            throw new IllegalArgumentException("Planner id cannot be empty");
        }

    }

    @Override
    public SimpleBooleanDto isUnique(PlannerDto body, String field, String value, Authentication principal, HttpServletRequest request)
            throws Exception {
        // не используется
        return null;
    }

}
