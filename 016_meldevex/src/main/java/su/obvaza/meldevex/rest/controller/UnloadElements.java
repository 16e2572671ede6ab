/*
 * Exposes REST endpoints under /unloadElements to count, list, read, create, update and delete
 * unload elements held in the unload element repository. Create and update both call
 * checkUnloadElement, which reads the server's hierarchy mode and the dictionary list from
 * dictionaryUtils and throws IllegalArgumentException for a disallowed combination of type and
 * route before anything is saved. An element's name is its repository id, so an update that
 * changes the name deletes the old id and saves the element under the new one. Delete first strips
 * the element from every cluster that lists it and then removes the element itself.
 */
package su.obvaza.meldevex.rest.controller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.PageRequest;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.artixinterchange.unload.DictionaryUtils;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.Cluster;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElementType;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadRoadType;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.UnloadElementRepository;

@RestController
@RequestMapping("/unloadElements")
public class UnloadElements {

    /**
     * Fully qualified class name compared with each unloader entry; an element that uses this
     * dictionary must also pass extra type and route rules in checkUnloadElement.
     */
    private static final String EXCISE_MARK_DICTIONARY = "su.obvaza.artixinterchange.unload.impl.ExciseMarkDictionary";

    private final static Logger log = LoggerFactory.getLogger(UnloadElements.class);

    @Autowired
    @Qualifier("unloadElementRepositoryService")
    private UnloadElementRepository unloadElementRepository;

    @Autowired
    private DictionaryUtils dictionaryUtils;

    @Autowired
    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;

    @Autowired
    @Qualifier("clusterRepositoryService")
    private ClusterRepository clusterRepository;

    @GetMapping("/count")
    public Long countUnloadElements() {
        return unloadElementRepository.count();
    }

    /**
     * The .+ pattern lets the id contain dots; without it Spring MVC can treat the text after the
     * last dot as a file extension and drop it from the id.
     */
    @GetMapping("/{id:.+}/exists")
    public Boolean existsUnloadElement(@PathVariable("id") String id) {
        return unloadElementRepository.exists(id);
    }

    @GetMapping
    public List<UnloadElement> getUnloadElements(@RequestParam(value = "page", required = false) Integer page,
                                                 @RequestParam(value = "size", required = false) Integer size,
                                                 @RequestParam(value = "type", required = false) UnloadElementType type,
                                                 @RequestParam(value = "unloader", required = false) String[] unloaders) {
        // Only one filter is applied. Paging wins when both page and size are given; a negative
        // page or a size below one returns an empty list.
        if (page != null && size != null)
            if (page < 0 || size < 1)
                return Collections.emptyList();
            else
                return unloadElementRepository.findAll(new PageRequest(page, size)).getContent();
        // Reached when paging is not fully given, for example page=0 with no size; type is checked
        // before unloaders, so when both are sent only type filters.
        if (type != null)
            return unloadElementRepository.findByType(type);
        // Each repeated unloader request value becomes one list entry; an empty array falls
        // through to returning every element.
        if (unloaders != null && unloaders.length > 0)
            return unloadElementRepository.findByUnloaders(Arrays.asList(unloaders));
        return unloadElementRepository.findAll();

    }

    @PostMapping
    public void addUnloadElement(@RequestBody UnloadElement unloadElement) {
        if (unloadElement == null)
            throw new IllegalArgumentException("unloadElement can't be null");
        // The name is the repository id, so an element whose name is already stored is refused
        // here rather than silently overwritten by save.
        if (unloadElementRepository.exists(unloadElement.getName()))
            throw new IllegalArgumentException("unloadElement with id = " + unloadElement.getName() + " already exist");
        checkUnloadElement(unloadElement);
        unloadElementRepository.save(unloadElement);
    }

    @GetMapping("/{id:.+}")
    public UnloadElement getUnloadElement(@PathVariable("id") String id) {
        UnloadElement unloadElement = unloadElementRepository.findOne(id);
        // A missing id yields a null body, not an error; the miss is only logged at trace level.
        if (unloadElement == null) {
            log.trace("not found unloadElement with id = {}", id);
        }
        return unloadElement;
    }

    @PutMapping("/{id:.+}")
    public void updateUnloadElement(@PathVariable("id") String id, @RequestBody UnloadElement unloadElement) {
        if (unloadElement == null)
            throw new IllegalArgumentException("unloadElement can't be null");
        if (!unloadElementRepository.exists(id))
            throw new IllegalArgumentException("not found unloadElement with id = " + id);
        // Validation runs before any delete, so a rejected element leaves the stored record
        // untouched.
        checkUnloadElement(unloadElement);
        // A changed name is a change of id: the new name must be free, then the old record is
        // deleted and the element saved under its new name. Example: path id A, body name B, B not
        // stored, so A is deleted and B saved.
        if (!id.equals(unloadElement.getName()))
            if (unloadElementRepository.exists(unloadElement.getName()))
                throw new IllegalArgumentException("unloadElement with id = " + unloadElement.getName() + " already exist");
            else
                unloadElementRepository.delete(id);
        unloadElementRepository.save(unloadElement);
    }

    /**
     * The hierarchy mode is read once per check; in SINGLE mode only the GLOBAL type rules for the
     * listed dictionaries apply and every route rule is skipped.
     */
    private void checkUnloadElement(UnloadElement unloadElement) {
        MeldeVexMode.HierarhyMode hierarhyMode = meldeVexModeExtendedRepository.getHierarhyMode();
        for (String element : unloadElement.getUnloaders()) {
            if (EXCISE_MARK_DICTIONARY.equals(element)) {
                if (UnloadElementType.GLOBAL != unloadElement.getType()) {
                    throw new IllegalArgumentException("Тип выгрузки у справочника \"Акцизные марки\" может быть только \"Глобальная\"");
                }
                if (hierarhyMode != MeldeVexMode.HierarhyMode.SINGLE && UnloadRoadType.CCS_MCS != unloadElement.getUnloadRoadType()) {
                    throw new IllegalArgumentException("Маршрут выгрузки у справочника \"Акцизные марки\" может быть только \"ЦКС->МКС\"");
                }
            }
            // findMongoDictionaries is called again for each unloader; any unloader matching a
            // returned entry requires type GLOBAL and, outside SINGLE mode, route MCS_CASH.
            for (String component : dictionaryUtils.findMongoDictionaries()) {
                if (StringUtils.equals(component, element)) {
                    if (UnloadElementType.GLOBAL != unloadElement.getType()) {
                        throw new IllegalArgumentException("Тип выгрузки у справочников \"Магазины\" и \"Метки магазинов\" может быть только \"Глобальная\"");
                    }
                    if (hierarhyMode != MeldeVexMode.HierarhyMode.SINGLE && UnloadRoadType.MCS_CASH != unloadElement.getUnloadRoadType()) {
                        throw new IllegalArgumentException("Маршрут выгрузки у справочников \"Магазины\" и \"Метки магазинов\" может быть только \"МКС->Касса\"");
                    }
                }
            }
        }
        // Outside SINGLE mode a route is mandatory. Example: type CATEGORY with route MCS_CASH is
        // rejected, and type STORE with route CCS_MCS_CASH passes only when enrichment from global
        // is set.
        if (hierarhyMode != MeldeVexMode.HierarhyMode.SINGLE) {
            if (unloadElement.getUnloadRoadType() == null) {
                throw new IllegalArgumentException("Сервер находится в режиме \"" + hierarhyMode + "\", поэтому у задачи должен быть указан маршрут выгрузки. Задача не сохранена.");
            }
            if (UnloadRoadType.CCS_MCS != unloadElement.getUnloadRoadType() && UnloadElementType.CATEGORY == unloadElement.getType()) {
                throw new IllegalArgumentException("Задача с типом выгрузки \"По категориям\" может иметь только маршрут выгрузки \"ЦКС->МКС\". Задача не сохранена.");
            }
            if (UnloadElementType.STORE == unloadElement.getType() && UnloadRoadType.CCS_MCS_CASH == unloadElement.getUnloadRoadType()
                    && !unloadElement.isEnrichmentFromGlobal()) {
                throw new IllegalArgumentException("Маршрут выгрузки \"ЦКС->МКС->Касса\" не может иметь тип выгрузки \"По магазинам\" без обогащения. Задача не сохранена.");
            }
        }
    }

    @DeleteMapping("/{id:.+}")
    public void removeUnloadElement(@PathVariable("id") String id) {
        // Going through getUnloadElement means an unknown id only logs at trace and the delete
        // does nothing.
        UnloadElement unloadElement = getUnloadElement(id);
        if (unloadElement != null) {
            List<Cluster> clusters = clusterRepository.findAll();
            List<Cluster> clustersFoSave = new ArrayList<>();
            if (null != clusters) {
                for (Cluster cluster : clusters) {
                    if (cluster.getUnloadElements() != null) {
                        // remove finds the entry by UnloadElement equality; only clusters whose
                        // list actually changed are collected for saving.
                        if (cluster.getUnloadElements().remove(unloadElement)) { // элемент выгрузки был в кластере
                            clustersFoSave.add(cluster);
                        }
                    }
                }
                if (!clustersFoSave.isEmpty()) {
                    // Changed clusters are saved in one call and before the element is deleted, so
                    // the element is not removed while a saved cluster still lists it.
                    clusterRepository.save(clustersFoSave);
                }
            }
            // Also reached when the cluster list is null, in which case the element is deleted
            // without touching any cluster.
            unloadElementRepository.delete(id);
        }
    }
}
