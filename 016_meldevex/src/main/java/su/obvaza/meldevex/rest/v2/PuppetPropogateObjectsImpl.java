/*
 * Serves a REST API that lists the puppet objects waiting in an environment, works out their
 * dependencies, and promotes them to the next environment of the same cluster and node type.
 * getPuppetPropogateObjects and findDependencies read the environment's new, changed and deleted
 * id maps and report config tags groups and the lower-level classes, config tags and global params
 * that hang off them. propogate picks the ids, then propagatePuppetObjects copies each object by
 * code into the next environment, one type at a time. The type order matters: each pass fills a
 * shared previous-to-next id map that later passes use to rewrite references. Afterwards it
 * deletes queued objects, updates both environments' id maps, refreshes node versions and writes
 * configurations to the file system.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.ListUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Sort;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.ConfigTag;
import su.obvaza.meldevex.core.cashregistry.domain.ConfigTagsGroup;
import su.obvaza.meldevex.core.cashregistry.domain.ConfigTagsGroupVersion;
import su.obvaza.meldevex.core.cashregistry.domain.Environment;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetClass;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetFactConfig;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetFile;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetGlobalParam;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetObject;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetObjectType;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetObjectVisibility;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetParam;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetReportStatusInfo;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.BooleanFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.IsNullFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ConfigTagRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ConfigTagsGroupRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ConfigTagsGroupVersionRepository;
import su.obvaza.meldevex.core.cashregistry.repository.EnvironmentRepository;
import su.obvaza.meldevex.core.cashregistry.repository.EnvironmentSnapshotRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetClassRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetFactConfigRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetFileRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetGlobalParamRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetObjectVisibilityRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetParamRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetReportStatusInfoRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.rest.domain.PuppetPropogateObject;
import su.obvaza.meldevex.rest.domain.PuppetPropogateState;
import su.obvaza.meldevex.rest.v2.api.PuppetPropogateObjectsApi;
import su.obvaza.meldevex.rest.v2.api.models.PuppetObjectTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetPropogateObjectDto;
import su.obvaza.meldevex.rest.v2.mapper.PuppetPropogateObjectsMapper;

/**
 * Spring bean for the propagation API. PuppetPropogateObject values are built in memory from
 * environment id maps, not loaded from one repository, so the base-class identity and repository
 * hooks at the end of the class return nothing.
 */
@Component
public class PuppetPropogateObjectsImpl extends LocalBaseImpl<PuppetPropogateObject, PuppetPropogateObjectDto, String, String> implements PuppetPropogateObjectsApi.Interface {
    private static final Logger log = LoggerFactory.getLogger(PuppetPropogateObjectsImpl.class);

    /**
     * Message prefix for a missing environment; the requested id is appended to it.
     */
    private static final String NOT_FOUND_ENVIRONMENT_WITH_ID = "Not found environment with id ";

    /**
     * Field name for the object code. Objects are matched across environments by code, because
     * each environment holds its own copy under a different id.
     */
    private static final String CODE_STR = "code";

    /**
     * Field name used to filter puppet files by environment.
     */
    private static final String ENV_ID_STR = "environmentId";

    private static final boolean CREATE_ENVIRONMENT_SNAPSHOT = false;

    @Autowired
    private EnvironmentRepository environmentRepository;
    /**
     * The qualifiers choose named service beans for these repository interfaces.
     */
    @Autowired
    @Qualifier(value = "configTagsGroupRepositoryService")
    private ConfigTagsGroupRepository configTagsGroupRepository;
    @Autowired
    private ConfigTagsGroupVersionRepository configTagsGroupVersionRepository;
    @Autowired
    @Qualifier(value = "puppetGlobalParamRepositoryService")
    private PuppetGlobalParamRepository puppetGlobalParamRepository;
    @Autowired
    @Qualifier(value = "configTagRepositoryService")
    private ConfigTagRepository configTagRepository;
    @Autowired
    @Qualifier(value = "puppetFactConfigRepositoryService")
    private PuppetFactConfigRepository puppetFactConfigRepository;
    @Autowired
    @Qualifier(value = "puppetClassRepositoryService")
    private PuppetClassRepository puppetClassRepository;
    @Autowired
    @Qualifier(value = "puppetParamRepositoryService")
    private PuppetParamRepository puppetParamRepository;
    @Autowired
    @Qualifier(value = "cashRepositoryService")
    private CashRepository cashRepository;
    @Autowired
    @Qualifier(value = "virtualCashRepositoryService")
    private VirtualCashRepository virtualCashRepository;
    @Autowired
    @Qualifier(value = "shopRepositoryService")
    private ShopRepository shopRepository;
    @Autowired
    @Qualifier(value = "middleServerRepositoryService")
    private MiddleServerRepository middleServerRepository;
    @Autowired
    private EnvironmentSnapshotRepository environmentSnapshotRepository;

    @Autowired
    private PuppetReportStatusInfoRepository puppetReportStatusInfoRepository;

    @Autowired
    private PuppetFileRepository puppetFileRepository;

    @Autowired
    private PuppetObjectVisibilityRepository puppetObjectVisibilityRepository;

    /**
     * Used only by synchronizePuppetObjects.
     */
    @Autowired
    private PuppetObjectsSynchronizer puppetObjectsSynchronizer;

    /**
     * Converts the pending set to DTOs. The list follows HashSet iteration, so its order is
     * unspecified.
     */
    @Override
    public List<PuppetPropogateObjectDto> getPuppetPropogateObjects(String environmentId, Authentication principal, HttpServletRequest request) throws Exception {
        return toDto(new ArrayList<>(getPuppetPropogateObjects(environmentId)));
    }

    /**
     * Wraps every element with the same state and type; null elements are skipped by the
     * single-object variant.
     */
    private static void addPuppetObjectsToResult(Set<PuppetPropogateObject> result, PuppetPropogateState state, PuppetObjectType type, Collection<? extends PuppetObject> puppetObjects) {
        for (PuppetObject obj : puppetObjects) {
            addPuppetObjectToResult(result, state, type, obj);
        }
    }

    /**
     * Adds one wrapper to the result. When an equal wrapper is already in the set, the old one is
     * removed and the new instance added, so the object from the most recent call is the one kept.
     * Callers rely on this to let later passes override earlier ones.
     */
    private static void addPuppetObjectToResult(Set<PuppetPropogateObject> result, PuppetPropogateState state, PuppetObjectType type, PuppetObject puppetObject) {
        if (puppetObject != null) {
            PuppetPropogateObject puppetPropogateObject = new PuppetPropogateObject();
            puppetPropogateObject.setPuppetObject(puppetObject);
            puppetPropogateObject.setState(state);
            puppetPropogateObject.setType(type);
            // For fact configs the wrapped entity's name is overwritten in place with its fact
            // name, so the name shown for it is the fact name.
            if (type == PuppetObjectType.FACT_CONFIG) {
                puppetPropogateObject.getPuppetObject().setName(((PuppetFactConfig) puppetObject).getNameFact());
            }
            // HashSet.add returns false on an equal element without replacing it, so an explicit
            // remove and add is needed to keep the newer wrapper.
            if (!result.add(puppetPropogateObject)) {
                result.remove(puppetPropogateObject);
                result.add(puppetPropogateObject);
            }
        }
    }

    /**
     * Builds the pending list in high-level form, so classes and config tags appear as the config
     * tags groups they affect. The first three passes skip group entries. The last three handle
     * only group entries, and because they run last they replace any equal entry derived earlier.
     * For example, a group that is itself NEW and also holds a changed config tag is first added
     * as CHANGED, then replaced with NEW. Among the group passes the order is NEW, DELETED,
     * CHANGED, so an id found in several maps ends up with the later state.
     */
    public Set<PuppetPropogateObject> getPuppetPropogateObjects(String environmentId) throws Exception {
        Set<PuppetPropogateObject> result = new HashSet<>();
        Environment environment = environmentRepository.findOne(environmentId);
        if (environment == null) {
            throw new IllegalArgumentException(NOT_FOUND_ENVIRONMENT_WITH_ID + environmentId);
        }
        fillPuppetObjects(result, environment.getDeletedPuppetObjectIds(), PuppetPropogateState.DELETED, null, true, false);
        fillPuppetObjects(result, environment.getNewPuppetObjectIds(), PuppetPropogateState.NEW, null, true, false);
        fillPuppetObjects(result, environment.getChangedPuppetObjectIds(), PuppetPropogateState.CHANGED, null, true, false);
        fillPuppetObjects(result, environment.getNewPuppetObjectIds(), PuppetPropogateState.NEW, null, true, true);
        fillPuppetObjects(result, environment.getDeletedPuppetObjectIds(), PuppetPropogateState.DELETED, null, true, true);
        fillPuppetObjects(result, environment.getChangedPuppetObjectIds(), PuppetPropogateState.CHANGED, null, true, true);
        return result;
    }

    /**
     * Splits an id-to-type map into a type-to-ids multimap, keeping either only non-group entries
     * or only config tags group entries. For example, {a: CLASS, b: CONFIG_TAGS_GROUP} gives
     * {CLASS: [a]} when onlyConfigTagGroup is false and {CONFIG_TAGS_GROUP: [b]} when it is true.
     */
    private void fillPuppetObjects(Set<PuppetPropogateObject> result, Map<String, PuppetObjectType> puppetObjectIdsMap, PuppetPropogateState state,
                                   Set<ConfigTagsGroup> configTagGroups, boolean onlyHighLevelObjects, boolean onlyConfigTagGroup) {
        Multimap<PuppetObjectType, String> puppetObjectIds = ArrayListMultimap.create();
        for (Entry<String, PuppetObjectType> puppetObjectId : puppetObjectIdsMap.entrySet()) {
            // The two branches are mutually exclusive, so each entry falls on exactly one side of
            // the split.
            if ((!onlyConfigTagGroup && puppetObjectId.getValue() != PuppetObjectType.CONFIG_TAGS_GROUP)
                    || (onlyConfigTagGroup && puppetObjectId.getValue() == PuppetObjectType.CONFIG_TAGS_GROUP)) {
                puppetObjectIds.put(puppetObjectId.getValue(), puppetObjectId.getKey());
            }
        }
        fillPuppetObjects(result, puppetObjectIds, state, configTagGroups, onlyHighLevelObjects);
    }

    /**
     * Hands each type's batch of ids to the type-specific fill as an immutable set, so every id of
     * one type is handled in a single call.
     */
    private void fillPuppetObjects(Set<PuppetPropogateObject> result, Multimap<PuppetObjectType, String> puppetObjectIds, PuppetPropogateState state,
                                   Set<ConfigTagsGroup> configTagGroups, boolean onlyHighLevelObjects) {
        for (Entry<PuppetObjectType, Collection<String>> entry : puppetObjectIds.asMap().entrySet()) {
            fillPuppetObjects(result, entry.getKey(), ImmutableSet.copyOf(entry.getValue()), state, configTagGroups, onlyHighLevelObjects);
        }
    }

    /**
     * Returns a copy of the given map without the config tags groups that are pending deletion
     * here and whose same-code group in the next environment is still used by cashes. Such
     * deletions are dropped with a warning instead of failing. An empty environment id yields an
     * empty map, which drops everything. Callers have already checked that the environment exists.
     */
    private Map<String, PuppetObjectType> getPuppetObjectWithoutUsedConfigTagsGroup(Map<String, PuppetObjectType> allDeleteIdsPropogate, String environmentId) {
        if (StringUtils.isEmpty(environmentId)) {
            return new HashMap<>();
        }
        Map<String, PuppetObjectType> resultMap = new HashMap<>();
        resultMap.putAll(allDeleteIdsPropogate);
        Environment environment = environmentRepository.findOne(environmentId);
        // Narrows the keys to those also in the environment's deleted map, then asks the group
        // repository which of them are config tags groups.
        Set<String> configTagGroupIdsForDel = configTagsGroupRepository.findIdsByFiltersWithPagingAndSorting(null,
                ImmutableSet.copyOf(ListUtils.retainAll(resultMap.keySet(), environment.getDeletedPuppetObjectIds().keySet())), null, null, null);
        for (String configTagsGroupId : configTagGroupIdsForDel) {
            // A group still in use in the next environment stays out of the result, so its
            // deletion is not propagated.
            if (checkUsingNextConfigTagsGroup(environment, configTagsGroupId)) {
                log.warn("Can't delete configTagGroups.");
                resultMap.remove(configTagsGroupId);
            }
        }
        return resultMap;
    }

    /**
     * True when the group's counterpart in the next environment, matched by the group's code, is
     * assigned to at least one cash or virtual cash, directly or through a shop. False when the
     * code cannot be read or the next environment has no group with that code.
     */
    private Boolean checkUsingNextConfigTagsGroup(Environment environment, String configTagsGroupId) {
        String nextEnvironmentId = environmentRepository.getEnvironmentIdWithNextOrder(environment.getClusterId(), environment.getNodeType(), environment.getOrder());
        List<String> configTagsGroupCodes = configTagsGroupRepository.getValuesByIds(Sets.newHashSet(configTagsGroupId), CODE_STR, true, true);
        if (!CollectionUtils.isEmpty(configTagsGroupCodes)) {
            ConfigTagsGroup nextConfigTagsGroup = configTagsGroupRepository.findByEnvironmentAndCode(nextEnvironmentId, configTagsGroupCodes.get(0));
            if (nextConfigTagsGroup != null) {
                Set<String> cashesIds = getCashIdsByConfigTagGroups(new HashSet<>(Arrays.asList(nextConfigTagsGroup.getId())));
                return !CollectionUtils.isEmpty(cashesIds);
            }
        }
        return false;
    }

    /**
     * Propagates either the whole environment, when the id map is null or empty, or a chosen part
     * of it. Both modes end in propagatePuppetObjects, which needs a next environment to exist.
     */
    @Override
    public void propogate(String environmentId, Map<String, PuppetObjectTypeDto> puppetObjectIds, String snapshotName, String snapshotDescription,
                          Authentication principal, HttpServletRequest request) throws Exception {
        Environment environment = environmentRepository.findOne(environmentId);
        if (environment == null) {
            throw new IllegalArgumentException(NOT_FOUND_ENVIRONMENT_WITH_ID + environmentId);
        }
        if (CollectionUtils.isEmpty(puppetObjectIds)) {
            log.debug("Propogate environment {}", environment.getName());
            Map<String, PuppetObjectType> allPuppetObjectIds = new HashMap<>();
            // New ids are put after changed ids, so a key present in both keeps the type from the
            // new map.
            allPuppetObjectIds.putAll(environment.getChangedPuppetObjectIds());
            allPuppetObjectIds.putAll(environment.getNewPuppetObjectIds());
            Map<String, PuppetObjectType> allDeletedPuppetObjectIds = environment.getDeletedPuppetObjectIds();
            // проверка на удаление только тех конфигов, которые более не используются.
            Map<String, PuppetObjectType> deletedPuppetObjectWithoutUsedConfigTagsGroup = getPuppetObjectWithoutUsedConfigTagsGroup(allDeletedPuppetObjectIds, environmentId);
            allPuppetObjectIds.putAll(deletedPuppetObjectWithoutUsedConfigTagsGroup);
            // Adds every group reported in the pending list, including groups listed only because
            // one of their classes, tags or global params changed. Those groups are then copied
            // and their configurations regenerated.
            for (PuppetPropogateObject propogateObject : getPuppetPropogateObjects(environmentId)) {
                if (propogateObject.getType() == PuppetObjectType.CONFIG_TAGS_GROUP) {
                    allPuppetObjectIds.put(propogateObject.getPuppetObject().getId(), PuppetObjectType.CONFIG_TAGS_GROUP);
                }
            }
            propagatePuppetObjects(environment, allPuppetObjectIds, snapshotName, snapshotDescription);
        } else {
            log.debug("Propogate part of environment {}", environment.getName());
            // A partial request must already include every dependency findDependencies reports.
            // Any leftover dependency aborts the run before anything changes.
            if (!CollectionUtils.isEmpty(findDependencies(puppetObjectIds, environmentId, principal, request))) {
                throw new IllegalArgumentException("Not all dependent objects were transferred");
            }
            Map<String, PuppetObjectType> propagateObjectIds = new HashMap<>();
            // Only groups, fact configs and global params can be chosen directly; their classes,
            // tags and params follow as dependencies.
            List<PuppetObjectTypeDto> allowedPuppetObjectTypes = Arrays.asList(PuppetObjectTypeDto.CONFIG_TAGS_GROUP, PuppetObjectTypeDto.FACT_CONFIG, PuppetObjectTypeDto.GLOBAL_PARAM);
            for (Entry<String, PuppetObjectTypeDto> puppetObjectId : puppetObjectIds.entrySet()) {
                if (!allowedPuppetObjectTypes.contains(puppetObjectId.getValue())) {
                    throw new IllegalArgumentException("PuppetObjectType " + puppetObjectId.getValue() + " is not allowed for propogate");
                }
                // Converts the DTO enum to the domain enum by constant name, so the two enums must
                // use the same names.
                propagateObjectIds.put(puppetObjectId.getKey(), PuppetObjectType.valueOf(puppetObjectId.getValue().name()));
            }
            // Drops requested group deletions whose next-environment counterpart is still used by
            // cashes.
            propagateObjectIds = getPuppetObjectWithoutUsedConfigTagsGroup(propagateObjectIds, environmentId);
            // Ids of other types are also passed, but only ids stored as config tags groups come
            // back.
            List<ConfigTagsGroup> configTagsGroups = configTagsGroupRepository.findAll(propagateObjectIds.keySet());
            if (!CollectionUtils.isEmpty(configTagsGroups)) {
                // Adds the not yet propagated classes, config tags and global params of the
                // selected groups, with their own types, so they move together with the groups.
                Set<PuppetPropogateObject> dependecies = getNotPropagatedPuppetObjectsForConfigTagsGroups(environment.getId(), new HashSet<>(configTagsGroups));
                for (PuppetPropogateObject dependency : dependecies) {
                    propagateObjectIds.put(dependency.getPuppetObject().getId(), dependency.getType());
                }
            }
            propagatePuppetObjects(environment, propagateObjectIds, snapshotName, snapshotDescription);
        }
    }

    /**
     * Returns the pending classes, config tags and global params that belong to any of the given
     * groups, each with its own state. In this low-level mode the type-specific fill never adds
     * groups or fact configs, and group entries are filtered out before that.
     */
    public Set<PuppetPropogateObject> getNotPropagatedPuppetObjectsForConfigTagsGroups(String environmentId, Set<ConfigTagsGroup> configTagGroups) {
        Set<PuppetPropogateObject> result = new HashSet<>();
        Environment environment = environmentRepository.findOne(environmentId);
        if (environment == null) {
            throw new IllegalArgumentException(NOT_FOUND_ENVIRONMENT_WITH_ID + environmentId);
        }
        fillPuppetObjects(result, environment.getDeletedPuppetObjectIds(), PuppetPropogateState.DELETED, configTagGroups, false, false);
        fillPuppetObjects(result, environment.getNewPuppetObjectIds(), PuppetPropogateState.NEW, configTagGroups, false, false);
        fillPuppetObjects(result, environment.getChangedPuppetObjectIds(), PuppetPropogateState.CHANGED, configTagGroups, false, false);
        return result;
    }

    /**
     * Fills the result for one type and one batch of ids. In high-level mode classes and config
     * tags are reported as the groups that contain them, with state CHANGED. Global params are
     * reported both as those groups and as themselves, and groups and fact configs as themselves.
     * In low-level mode the batch is added as itself only when its groups overlap configTagGroups.
     * Groups and fact configs are never added in that mode, and PARAM and other types add nothing
     * in either mode.
     */
    private void fillPuppetObjects(Set<PuppetPropogateObject> result, PuppetObjectType puppetObjectType, Set<String> puppetObjectIds, PuppetPropogateState state,
                                   Set<ConfigTagsGroup> configTagGroups, boolean onlyHighLevelObjects) {
        List<ConfigTagsGroup> currentConfigTagsGroups = null;
        switch (puppetObjectType) {
            case CLASS:
                // Classes map to groups through the config tags that point at them.
                currentConfigTagsGroups = getConfigTagGroupsByPuppetClassesIds(puppetObjectIds);
                if (onlyHighLevelObjects) {
                    addPuppetObjectsToResult(result, PuppetPropogateState.CHANGED, PuppetObjectType.CONFIG_TAGS_GROUP, currentConfigTagsGroups);
                } else {
                    // The overlap test runs once for the whole batch. If any class in the batch
                    // shares a group with configTagGroups, every class of the batch is added. A
                    // null or empty configTagGroups never overlaps.
                    if (CollectionUtils.containsAny(configTagGroups, currentConfigTagsGroups)) {
                        addPuppetObjectsToResult(result, state, puppetObjectType, puppetClassRepository.findAll(puppetObjectIds));
                    }
                }
                break;
            case CONFIG_TAG:
                // Groups whose config tag list contains any of these tags.
                currentConfigTagsGroups = configTagsGroupRepository.findFull(new FilterBuilder().add("configTagIds", puppetObjectIds).build());
                if (onlyHighLevelObjects) {
                    addPuppetObjectsToResult(result, PuppetPropogateState.CHANGED, PuppetObjectType.CONFIG_TAGS_GROUP, currentConfigTagsGroups);
                } else {
                    if (CollectionUtils.containsAny(configTagGroups, currentConfigTagsGroups)) {
                        addPuppetObjectsToResult(result, state, puppetObjectType, configTagRepository.findAll(puppetObjectIds));
                    }
                }
                break;
            case GLOBAL_PARAM:
                // A global param affects groups in two ways: through non-deleted classes that list
                // it, and through non-deleted groups that reference it directly. Both sets are
                // merged.
                Set<String> puppetClassesIds = puppetClassRepository.findIds(
                        new FilterBuilder().add("globalParamIds", puppetObjectIds).add("deleted", false).build());
                currentConfigTagsGroups = getConfigTagGroupsByPuppetClassesIds(puppetClassesIds);
                for (String globalParamId : puppetObjectIds) {
                    // The list from getConfigTagGroupsByPuppetClassesIds is always a fresh
                    // ArrayList when empty, so the addAll here has a list to append to.
                    currentConfigTagsGroups.addAll(configTagsGroupRepository.findNotDeletedByPuppetGlobalParamId(globalParamId));
                }
                if (onlyHighLevelObjects) {
                    addPuppetObjectsToResult(result, PuppetPropogateState.CHANGED, PuppetObjectType.CONFIG_TAGS_GROUP, currentConfigTagsGroups);
                    // Unlike classes and tags, global params are also listed as themselves in
                    // high-level mode, so they can be chosen for partial propagation.
                    addPuppetObjectsToResult(result, state, puppetObjectType, puppetGlobalParamRepository.findAll(puppetObjectIds));
                } else {
                    if (CollectionUtils.containsAny(configTagGroups, currentConfigTagsGroups)) {
                        addPuppetObjectsToResult(result, state, puppetObjectType, puppetGlobalParamRepository.findAll(puppetObjectIds));
                    }
                }
                break;
            case CONFIG_TAGS_GROUP:
                if (onlyHighLevelObjects) {
                    addPuppetObjectsToResult(result, state, puppetObjectType, configTagsGroupRepository.findAll(puppetObjectIds));
                }
                break;
            case FACT_CONFIG:
                if (onlyHighLevelObjects) {
                    addPuppetObjectsToResult(result, state, puppetObjectType, puppetFactConfigRepository.findAll(puppetObjectIds));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resolves classes to groups in two lookups: first the config tags pointing at the classes,
     * then the groups listing those tags. An empty input or no matching tags returns a new empty
     * list that callers may append to.
     */
    private List<ConfigTagsGroup> getConfigTagGroupsByPuppetClassesIds(Set<String> puppetClassesIds) {
        if (CollectionUtils.isEmpty(puppetClassesIds)) {
            return new ArrayList<>();
        }
        Set<String> configTagIds = configTagRepository.findIds(
                new FilterBuilder().add("puppetClassId", puppetClassesIds).build());
        if (CollectionUtils.isEmpty(configTagIds)) {
            return new ArrayList<>();
        }
        return configTagsGroupRepository.findFull(new FilterBuilder().add("configTagIds", configTagIds).build());
    }

    /**
     * Copies the given objects from environment to the next one in order, deletes what is pending
     * deletion and records the outcome on both environments. A null or empty map is a no-op. With
     * no next environment it throws before touching anything.
     */
    public void propagatePuppetObjects(Environment environment, Map<String, PuppetObjectType> puppetObjectIds, String snapshotName, String snapshotDescription)
            throws IOException {
        if (puppetObjectIds == null || puppetObjectIds.isEmpty()) {
            return;
        }
        Environment nextEnvironment = environmentRepository.getEnvironmentWithNextOrder(environment.getClusterId(),
                environment.getNodeType(), environment.getOrder());
        if (nextEnvironment == null) {
            throw new IllegalArgumentException("Not found next environment after environment with id = " + environment.getId());
        }
        String nextEnvironmentId = nextEnvironment.getId();
        if (nextEnvironment.getChangedPuppetObjectIds().isEmpty() && nextEnvironment.getDeletedPuppetObjectIds().isEmpty()
                && nextEnvironment.getNewPuppetObjectIds().isEmpty() && nextEnvironment.getPropagatedPuppetObjectIds().isEmpty()) {
            createEnvironmentSnapshot(nextEnvironment, "empty environment", "пустое окружение");
        }
        // проверка на удаление только тех конфигов, которые более не используются.
        Set<String> configTagGroupIdsForDel = new HashSet<>();
        // Only ids that were requested and are pending deletion are considered; ids of other types
        // find no group.
        List<ConfigTagsGroup> configTagGroupsForDel = configTagsGroupRepository.findAll(ListUtils.retainAll(puppetObjectIds.keySet(), environment.getDeletedPuppetObjectIds().keySet()));
        for (ConfigTagsGroup configTagsGroup : configTagGroupsForDel) {
            ConfigTagsGroup nextConfigTagsGroup = configTagsGroupRepository.findByEnvironmentAndCode(nextEnvironmentId, configTagsGroup.getCode());
            if (nextConfigTagsGroup != null) {
                configTagGroupIdsForDel.add(nextConfigTagsGroup.getId());
            }
        }
        Set<String> cashesIds = getCashIdsByConfigTagGroups(configTagGroupIdsForDel);
        if (!CollectionUtils.isEmpty(cashesIds)) {
            throw new IllegalArgumentException("Can't delete configTagGroups. Cashes with ids = " + cashesIds + " it use.");
        }

        if (nextEnvironment.isRestored() || environment.getSnapshotDate() != null) {
            Date date2 = (environment.getSnapshotDate() == null) ? new Date() : environment.getSnapshotDate();
            Set<String> environmentSnapshotIds = environmentSnapshotRepository.findIdsByFiltersWithPagingAndSorting(new FilterBuilder()
                    .add("environment._id", nextEnvironmentId)
                    .add("date", null, date2)
                    .build(), null, 0, 0, new Sort(Sort.Direction.DESC, "date"));
            if (!environmentSnapshotIds.isEmpty()) {
                log.warn("restoreEnvironmentSnapshot not implemented yet");
            }
        }
        // The next environment is the last when it has the highest order for this cluster and node
        // type. For orders 1, 2 and 3, propagating from 2 to 3 sets the flag. In that case
        // deletions remove the last environment's copies too, and its pending maps are folded into
        // propagated at the end.
        String maxEnvironmentId = environmentRepository.getEnvironmentIdWithMaxOrder(environment.getClusterId(), environment.getNodeType());
        boolean propogateToLastEnvironment = nextEnvironmentId.equals(maxEnvironmentId);

        String minEnvironmentId = environmentRepository.getEnvironmentIdWithMinOrder(environment.getClusterId(), environment.getNodeType());

        if (environment.getId().equals(minEnvironmentId)) {
            createEnvironmentSnapshot(environment, snapshotName, snapshotDescription);
        }
        // Shared by all type passes: ids copied out of this environment, ids queued for deletion
        // after the passes, and current-to-next id pairs used to rewrite references.
        Map<String, PuppetObjectType> propagatedPuppetObjectIds = new HashMap<>();
        Map<String, PuppetObjectType> puppetObjectsForDelete = new HashMap<>();
        Map<String, String> prevNextPuppetObjIds = new HashMap<>();

        // Passes run in dependency order: global params before classes, which list them; classes,
        // whose pass also moves their params, before config tags, which point at a class and
        // params; tags before groups, which list tags and global params. Fact configs and groups
        // record no id pairs because nothing later refers to them.
        propogatePuppetObjects(puppetObjectIds.keySet(), PuppetObjectType.GLOBAL_PARAM, environment, nextEnvironment, prevNextPuppetObjIds, puppetObjectsForDelete, propagatedPuppetObjectIds, propogateToLastEnvironment, true);
        propogatePuppetObjects(puppetObjectIds.keySet(), PuppetObjectType.CLASS, environment, nextEnvironment, prevNextPuppetObjIds, puppetObjectsForDelete, propagatedPuppetObjectIds, propogateToLastEnvironment, true);
        Set<String> changedFactConfigIds = propogatePuppetObjects(puppetObjectIds.keySet(), PuppetObjectType.FACT_CONFIG, environment, nextEnvironment, prevNextPuppetObjIds, puppetObjectsForDelete, propagatedPuppetObjectIds, propogateToLastEnvironment, false);
        propogatePuppetObjects(puppetObjectIds.keySet(), PuppetObjectType.CONFIG_TAG, environment, nextEnvironment, prevNextPuppetObjIds, puppetObjectsForDelete, propagatedPuppetObjectIds, propogateToLastEnvironment, true);
        Set<String> changedConfigTagGroupIds = propogatePuppetObjects(puppetObjectIds.keySet(), PuppetObjectType.CONFIG_TAGS_GROUP, environment, nextEnvironment, prevNextPuppetObjIds, puppetObjectsForDelete, propagatedPuppetObjectIds, propogateToLastEnvironment, false);
        // Deletion waits until every pass has finished, so earlier lookups by current-environment
        // id can still read the codes of objects being deleted.
        deletePuppetObjects(puppetObjectsForDelete);
        // Deleted ids were removed from the deleted map during the passes; here propagated ids
        // leave the changed and new maps.
        environment.getPropagatedPuppetObjectIds().putAll(propagatedPuppetObjectIds);
        for (String id : propagatedPuppetObjectIds.keySet()) {
            environment.getChangedPuppetObjectIds().remove(id);
            environment.getNewPuppetObjectIds().remove(id);
        }
        // The snapshot date is cleared unless the environment is in restored state.
        if (!environment.isRestored()) {
            environment.setSnapshotDate(null);
        }
        environmentRepository.save(environment);

        // Reloaded from the repository instead of reusing the instance fetched before the passes,
        // so the maps handled below are the stored ones.
        nextEnvironment = environmentRepository.findOne(nextEnvironmentId);
        // Every configuration written for a group includes all fact configs of its environment. A
        // changed fact config therefore refreshes every group of the next environment, not only
        // the groups copied in this run.
        if (!CollectionUtils.isEmpty(changedFactConfigIds)) {
            changedConfigTagGroupIds = configTagsGroupRepository.findIds(new FilterBuilder().add("environmentId", nextEnvironmentId).build());
        }
        // Each affected group gets a new version stamp for its nodes and then has its
        // configuration rewritten under the next environment's name.
        for (ConfigTagsGroup configTagsGroup : configTagsGroupRepository.findAll(changedConfigTagGroupIds)) {
            updateActualVersion(configTagsGroup);
            updatePuppetObjectsOnFSForConfigTagsGroup(configTagsGroup, nextEnvironment.getName());
        }
        // Nothing lies beyond the last environment, so its changed and new ids are marked as
        // propagated and cleared.
        if (propogateToLastEnvironment) {
            nextEnvironment.getPropagatedPuppetObjectIds().putAll(nextEnvironment.getChangedPuppetObjectIds());
            nextEnvironment.getPropagatedPuppetObjectIds().putAll(nextEnvironment.getNewPuppetObjectIds());
            nextEnvironment.getChangedPuppetObjectIds().clear();
            nextEnvironment.getNewPuppetObjectIds().clear();
            environmentRepository.save(nextEnvironment);
        }
        createEnvironmentSnapshot(nextEnvironment, snapshotName, snapshotDescription);
    }

    /**
     * Runs single-param deletion for every param of a deleted class.
     */
    private void propgateForDelPuppetParams(String puppetClassId, String nextPuppetClassId, Map<String, PuppetObjectType> puppetObjectsForDelete, boolean propogateToLastEnvironment) {
        List<PuppetParam> puppetParamsForDel = puppetParamRepository.findByPuppetClass(puppetClassId);
        for (PuppetParam param : puppetParamsForDel) {
            propgateForDelPuppetParam(param, puppetClassId, nextPuppetClassId, puppetObjectsForDelete, propogateToLastEnvironment);
        }
    }

    /**
     * Always queues the param itself for deletion. Its counterpart in the next environment, found
     * by class and code, is either queued too together with its visibility entry, when the next
     * environment is the last, or flagged deleted and saved so the deletion can be propagated on
     * later. Without a next class id only the local param is removed.
     */
    private void propgateForDelPuppetParam(PuppetParam param, String puppetClassId, String nextPuppetClassId, Map<String, PuppetObjectType> puppetObjectsForDelete, boolean propogateToLastEnvironment) {
        puppetObjectsForDelete.put(param.getId(), PuppetObjectType.PARAM);
        if (nextPuppetClassId != null) {
            PuppetParam nextParam = puppetParamRepository.findByPuppetClassAndCode(nextPuppetClassId, param.getCode());
            if (nextParam != null) {
                if (propogateToLastEnvironment) {
                    puppetObjectsForDelete.put(nextParam.getId(), PuppetObjectType.PARAM);
                    deleteObjectFromPuppetVisibilityCollection(param.getCode(), PuppetObjectType.PARAM);
                } else {
                    nextParam.setDeleted(true);
                    puppetParamRepository.save(nextParam);
                }
            }
        }
    }
    /**
     * Moves a class's params to the next class. Deleted params go through the deletion path. Each
     * live param is matched by code under the next class, retargeted to that record's id, or to a
     * null id so the save creates one, and saved. The old-to-new id pair is recorded for the
     * config tag and puppet file passes.
     */
    private void propgatePuppetParams(String puppetClassId, String nextPuppetClassId, String nextEnvironmentId, Map<String, PuppetObjectType> puppetObjectsForDelete,
                                      Map<String, String> prevNextIds, boolean propogateToLastEnvironment) {
        List<PuppetParam> puppetParams = puppetParamRepository.findByPuppetClass(puppetClassId);
        for (PuppetParam param : puppetParams) {
            if (param.isDeleted()) {
                propgateForDelPuppetParam(param, puppetClassId, nextPuppetClassId, puppetObjectsForDelete, propogateToLastEnvironment);
                continue;
            }
            String prevPuppetParamId = param.getId();

            PuppetParam nextParam = puppetParamRepository.findByPuppetClassAndCode(nextPuppetClassId, param.getCode());
            // Changing the id before saving makes the save write to the counterpart or a new
            // record instead of overwriting the source param.
            param.setId(nextParam == null ? null : nextParam.getId());
            param.setEnvironmentId(nextEnvironmentId);
            param.setPuppetClassId(nextPuppetClassId);
            PuppetParam savedParam = puppetParamRepository.save(param);
            prevNextIds.put(prevPuppetParamId, savedParam.getId());
        }
    }

    /**
     * One type pass over the loaded objects whose ids are in puppetObjIds. An object pending
     * deletion is flagged deleted and queued for deletion here; otherwise it is recorded as
     * propagated. A deleted object is not copied when its counterpart would also be deleted (last
     * environment) or when none exists. In every other case the object is saved into the next
     * environment under its counterpart's id or a new one, with references remapped. Returns the
     * next-environment ids touched.
     */
    private Set<String> propogatePuppetObjects(Set<String> puppetObjIds, PuppetObjectType type, Environment environment, Environment nextEnvironment,
                                               Map<String, String> prevNextIds, Map<String, PuppetObjectType> idsForDelete, Map<String, PuppetObjectType> propagatedIds,
                                               boolean propogateToLastEnvironment, boolean addToPrevNext) throws IOException {
        Set<String> changedIds = new HashSet<>();
        String nextEnvironmentId = nextEnvironment.getId();
        // The full id set of every type is passed to each pass; only ids stored in this type's
        // repository return objects.
        Iterable<? extends PuppetObject> puppetObjects = ((PagingAndSortingRepository<? extends PuppetObject, String>) getRepositoryByPuppetObjectType(type)).findAll(puppetObjIds);
        for (PuppetObject puppetObj : puppetObjects) {
            // The counterpart is looked up before the object is changed, while getCode still gives
            // the current environment's code.
            String nextId = getNextPuppetObjectIdByPrevCodeAndNextEnvironmentId(puppetObj.getCode(), nextEnvironmentId, type);
            if (environment.getDeletedPuppetObjectIds().containsKey(puppetObj.getId())) {
                puppetObj.setDeleted(true);
                idsForDelete.put(puppetObj.getId(), type);
                // Deleting from the last environment also queues the counterpart there and counts
                // it as changed, so its group gets a version update and a rewrite.
                if (propogateToLastEnvironment && nextId != null) {
                    idsForDelete.put(nextId, type);
                    changedIds.add(nextId);
                    if (type == PuppetObjectType.CONFIG_TAGS_GROUP) {
                        // сохраняем на файловую систему только конфиги если удаляются с последнего окружения как и их дельты
                        updatePuppetObjectsOnFSForConfigTagsGroup((ConfigTagsGroup) puppetObj, nextEnvironment.getName());
                    }
                }
                extendForDel(type, idsForDelete, propogateToLastEnvironment, puppetObj, nextId);
                // Removed from the deleted map here, because the end-of-run update only clears the
                // changed and new maps.
                environment.getDeletedPuppetObjectIds().remove(puppetObj.getId());
            } else {
                propagatedIds.put(puppetObj.getId(), type);
            }

            // Example: not last environment, counterpart exists, so the deleted copy is saved into
            // the next environment and its deletion propagates one step later. No counterpart or
            // last environment means there is nothing to carry, so only cleanup runs.
            if (puppetObj.isDeleted() && (propogateToLastEnvironment || nextId == null)) {
                extendsForDelWithoutNextPropogate(type, environment.getId(), nextEnvironmentId, prevNextIds, propogateToLastEnvironment, puppetObj);
                continue;
            }
            String prevId = puppetObj.getId();

            // Reusing the loaded entity with the counterpart's id makes the save update that
            // record; a null id creates a new one.
            puppetObj.setId(nextId);
            puppetObj.setEnvironmentId(nextEnvironmentId);
            // References are remapped only for live objects; a deleted copy keeps its
            // current-environment references.
            if (!puppetObj.isDeleted()) {
                extendBeforeSaveNext(type, environment, nextEnvironmentId, prevNextIds, propogateToLastEnvironment, puppetObj);
            }
            if (type == PuppetObjectType.CONFIG_TAG) {
                // Config tag files are carried over even for a deleted tag that is being copied,
                // so its files follow the same deletion step.
                rewritePuppetFiles((ConfigTag)puppetObj, environment.getId(), nextEnvironmentId, propogateToLastEnvironment, prevNextIds);
            }
            PuppetObject savedObj = ((PagingAndSortingRepository<PuppetObject, String>) getRepositoryByPuppetObjectType(type)).save(puppetObj);
            if (addToPrevNext) {
                // Must be recorded after the save, because a newly created object only has its id
                // once saved.
                prevNextIds.put(prevId, savedObj.getId());
            }
            // Runs after the save so a class's params can be attached to its final
            // next-environment id.
            extendAfterSaveNext(type, nextEnvironmentId, prevNextIds, idsForDelete, propogateToLastEnvironment, prevId, savedObj.getId());
            changedIds.add(savedObj.getId());
        }
        return changedIds;
    }

    /**
     * Cleanup for a deleted object that is not copied. Visibility entries exist only for params,
     * classes and global params. A config tag also has its files carried or deleted per file, and
     * then every next-environment file with the tag's code is removed.
     */
    private void extendsForDelWithoutNextPropogate(PuppetObjectType type, String curEnvironmentId, String nextEnvironmentId, Map<String, String> prevNextIds,
                                                   boolean propogateToLastEnvironment, PuppetObject puppetObj) throws IOException {
        deleteObjectFromPuppetVisibilityCollection(puppetObj.getCode(), type);
        if (type == PuppetObjectType.CONFIG_TAG) {
            rewritePuppetFiles((ConfigTag)puppetObj, curEnvironmentId, nextEnvironmentId, propogateToLastEnvironment, prevNextIds);
            puppetFileRepository.delete(new FilterBuilder().add(ENV_ID_STR, nextEnvironmentId).add("configTagCode", puppetObj.getCode()).build());
        }
    }

    /**
     * Only classes cascade a deletion, to their params.
     */
    private void extendForDel(PuppetObjectType type, Map<String, PuppetObjectType> idsForDelete, boolean propogateToLastEnvironment, PuppetObject puppetObj, String nextId) {
        if (type == PuppetObjectType.CLASS) {
            propgateForDelPuppetParams(puppetObj.getId(), nextId, idsForDelete, propogateToLastEnvironment);
        }
    }

    /**
     * Rewrites current-environment ids held by the object into next-environment ids through the
     * shared pair map. The lookup throws when a referenced object has no counterpart, which aborts
     * the pass, so referenced types must be propagated first.
     */
    private void extendBeforeSaveNext(PuppetObjectType type, Environment environment, String nextEnvironmentId, Map<String, String> prevNextIds,
                                      boolean propogateToLastEnvironment, PuppetObject puppetObj) throws IOException {
        switch (type) {
            case CONFIG_TAG:
                ConfigTag configTag = (ConfigTag) puppetObj;
                configTag.setPuppetClassId(getNextPuppetObjectIdByPrevIdAndNextEnvironmentId(configTag.getPuppetClassId(), nextEnvironmentId,
                        PuppetObjectType.CLASS, prevNextIds));
                if (!CollectionUtils.isEmpty(configTag.getParams())) {
                    // Iterates over a copy of the keys because the map is changed in the loop. The
                    // arguments are evaluated before put, so the value is removed under the old id
                    // and stored under the new one.
                    for (String prevParamId : new HashSet<>(configTag.getParams().keySet())) {
                        configTag.getParams().put(getNextPuppetObjectIdByPrevIdAndNextEnvironmentId(prevParamId,
                                nextEnvironmentId, PuppetObjectType.PARAM, prevNextIds), configTag.getParams().remove(prevParamId));
                    }
                }
                break;
            case CLASS:
                PuppetClass puppetClass = (PuppetClass) puppetObj;
                if (!CollectionUtils.isEmpty(puppetClass.getGlobalParamIds())) {
                    // The set is changed in the loop, so a copy of its ids is iterated.
                    for (String key: new HashSet<>(puppetClass.getGlobalParamIds())) {
                        puppetClass.getGlobalParamIds().add(getNextPuppetObjectIdByPrevIdAndNextEnvironmentId(key,
                                nextEnvironmentId, PuppetObjectType.GLOBAL_PARAM, prevNextIds));
                        puppetClass.getGlobalParamIds().remove(key);
                    }
                }
                break;
            case CONFIG_TAGS_GROUP:
                ConfigTagsGroup configTagsGroup = (ConfigTagsGroup) puppetObj;
                // Rewritten by index so the group's tag order stays the same.
                for (int i = 0; i < configTagsGroup.getConfigTagIds().size(); i++) {
                    configTagsGroup.getConfigTagIds().set(i, getNextPuppetObjectIdByPrevIdAndNextEnvironmentId(configTagsGroup.getConfigTagIds().get(i),
                            nextEnvironmentId, PuppetObjectType.CONFIG_TAG, prevNextIds));
                }
                if (!CollectionUtils.isEmpty(configTagsGroup.getGlobalParams())) {
                    for (String key: new HashSet<>(configTagsGroup.getGlobalParams().keySet())) {
                        configTagsGroup.getGlobalParams().put(getNextPuppetObjectIdByPrevIdAndNextEnvironmentId(key,
                                nextEnvironmentId, PuppetObjectType.GLOBAL_PARAM, prevNextIds), configTagsGroup.getGlobalParams().remove(key));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * After a class is saved, its params are moved under the class's new id.
     */
    private void extendAfterSaveNext(PuppetObjectType type, String nextEnvironmentId, Map<String, String> prevNextIds, Map<String, PuppetObjectType> idsForDelete,
                                     boolean propogateToLastEnvironment, String prevId, String nextId) {
        if (type == PuppetObjectType.CLASS) {
            propgatePuppetParams(prevId, nextId, nextEnvironmentId, idsForDelete, prevNextIds, propogateToLastEnvironment);
        }
    }

    /**
     * Deletes each queued id from its type's repository. For a group the version record is deleted
     * too; it is stored under the group's id, the same id used to look it up when writing files.
     */
    private void deletePuppetObjects(Map<String, PuppetObjectType> puppetObjectsForDelete) {
        for (Entry<String, PuppetObjectType> entry : puppetObjectsForDelete.entrySet()) {
            ((PagingAndSortingRepository<? extends PuppetObject, String>) getRepositoryByPuppetObjectType(entry.getValue())).delete(entry.getKey());
            if (entry.getValue() == PuppetObjectType.CONFIG_TAGS_GROUP) {
                configTagsGroupVersionRepository.delete(entry.getKey());
            }
        }
    }

    /**
     * Maps an object type to its repository, or null for types without one. Callers cast the
     * result to the repository interface they need.
     */
    private <T extends ObjectRepositoryCustom<? extends PuppetObject, String> & PagingAndSortingRepository<? extends PuppetObject, String>> T getRepositoryByPuppetObjectType(PuppetObjectType type) {
        switch (type) {
            case PARAM:
                return (T) puppetParamRepository;
            case CLASS:
                return (T) puppetClassRepository;
            case GLOBAL_PARAM:
                return (T) puppetGlobalParamRepository;
            case CONFIG_TAG:
                return (T) configTagRepository;
            case CONFIG_TAGS_GROUP:
                return (T) configTagsGroupRepository;
            case FACT_CONFIG:
                return (T) puppetFactConfigRepository;
            default:
                return null;
        }
    }

    /**
     * Only params, classes and global params have visibility entries, looked up by code and type;
     * other types are ignored.
     */
    private void deleteObjectFromPuppetVisibilityCollection(String puppetObjectCode, PuppetObjectType type) {
        if (type == PuppetObjectType.PARAM || type == PuppetObjectType.CLASS || type == PuppetObjectType.GLOBAL_PARAM) {
            PuppetObjectVisibility object = puppetObjectVisibilityRepository.findByPuppetObjectCodeAndType(puppetObjectCode, type);
            if (object != null && StringUtils.isNotEmpty(object.getId())) {
                puppetObjectVisibilityRepository.delete(object.getId());
            }
        }
    }

    private void createEnvironmentSnapshot(Environment environment, String name, String description) {
    }

    /**
     * Stamps a new random version on every node served by the group: cashes for CASH groups,
     * middle servers for MCS groups. Any other node type throws. Existing status records are
     * updated; nodes without one get a new record. For nodes {n1, n2} where only n1 has a status,
     * n1 is updated and n2 is created. The version is also stored for the group so the file writer
     * can use it.
     */
    private void updateActualVersion(ConfigTagsGroup configTagGroup) {
        String newVersion = UUID.randomUUID().toString();
        PuppetNodeType configType = configTagGroup.getNodeType();
        Set<String> objectIds = null;
        switch (configType) {
            case CASH:
                objectIds = getCashIdsByConfigTagGroups(Sets.newHashSet(configTagGroup.getId()));
                break;
            case MCS:
                objectIds = this.getMiddleserverIdsByConfigTagGroups(Sets.newHashSet(configTagGroup.getId()));
                break;
            default:
                throw new IllegalArgumentException("Unknown type configuration will not be processed");
        }
        // Status records are fetched by node id, and their node ids tell which nodes already had
        // one.
        List<PuppetReportStatusInfo> puppetStatuses = puppetReportStatusInfoRepository.findAll(objectIds);
        List<String> updatedStatusesIds = new ArrayList<>();
        for (PuppetReportStatusInfo puppetStatus: puppetStatuses) {
            updatedStatusesIds.add(puppetStatus.getNodeId());
            puppetStatus.setActualVersion(newVersion);
        }
        // Node ids with no status record are the ones still left in the list.
        List<String> notUpdated = ListUtils.removeAll(objectIds, updatedStatusesIds);
        for (String nodeId: notUpdated) {
            PuppetReportStatusInfo status = new PuppetReportStatusInfo();
            status.setNodeId(nodeId);
            status.setNodeType(configType);
            status.setActualVersion(newVersion);
            puppetStatuses.add(status);
        }
        puppetReportStatusInfoRepository.save(puppetStatuses);
        ConfigTagsGroupVersion configTagsGroupVersion = new ConfigTagsGroupVersion();
        configTagsGroupVersion.setConfigTagGroupId(configTagGroup.getId());
        configTagsGroupVersion.setVersion(newVersion);
        configTagsGroupVersionRepository.save(configTagsGroupVersion);
    }

    /**
     * Collects cashes and virtual cashes bound to any of the groups directly, plus those under a
     * bound shop that have no group of their own and so inherit the shop's. An empty input returns
     * an empty set without querying.
     */
    private Set<String> getCashIdsByConfigTagGroups(Set<String> configTagGroupIds) {
        if (CollectionUtils.isEmpty(configTagGroupIds)) {
            return new HashSet<>();
        }
        Multimap<String, AbstractFilter> filters = new FilterBuilder().addRef("configTagsGroup", configTagGroupIds).build();
        Set<String> shopIds = shopRepository.findIds(filters);
        Set<String> cashIds = cashRepository.findIds(filters);
        cashIds.addAll(virtualCashRepository.findIds(filters));
        if (!CollectionUtils.isEmpty(shopIds)) {
            cashIds.addAll(cashRepository.findIds(new FilterBuilder().add("parent.$id", shopIds).add("configTagsGroup.$id", new IsNullFilter()).build()));
            cashIds.addAll(virtualCashRepository.findIds(new FilterBuilder().add("parent.$id", shopIds).add("configTagsGroup.$id", new IsNullFilter()).build()));
        }
        return cashIds;
    }

    /**
     * Middle servers bound to any of the groups directly. An empty input returns an empty set.
     */
    private Set<String> getMiddleserverIdsByConfigTagGroups(Set<String> configTagGroupIds) {
        if (CollectionUtils.isEmpty(configTagGroupIds)) {
            return new HashSet<>();
        }
        Multimap<String, AbstractFilter> filters = new FilterBuilder().addRef("configTagsGroup", configTagGroupIds).build();
        Set<String> middleIds = middleServerRepository.findIds(filters);
        return middleIds;
    }

    /**
     * Returns the next-environment id for a current-environment id. It first checks the shared
     * pair map, then resolves the id to its code and finds the same code in the next environment,
     * caching the answer. Throws when nothing matches, so a caller can never store a null
     * reference.
     */
    private String getNextPuppetObjectIdByPrevIdAndNextEnvironmentId(String prevId, String nextEnvironmentId, PuppetObjectType type, Map<String, String> prevNextIdsMap) {
        String nextId = prevNextIdsMap.get(prevId);
        if (nextId == null) {
            List<String> prevPuppetObjectCodes = ((ObjectRepositoryCustom<? extends PuppetObject, String>) getRepositoryByPuppetObjectType(type))
                    .getValuesByIds(Arrays.asList(prevId), CODE_STR, true, true);
            if (!CollectionUtils.isEmpty(prevPuppetObjectCodes)) {
                nextId = getNextPuppetObjectIdByPrevCodeAndNextEnvironmentId(prevPuppetObjectCodes.get(0), nextEnvironmentId, type);
                prevNextIdsMap.put(prevId, nextId);
            }
        }
        if (nextId == null) {
            throw new IllegalArgumentException("Can't found next puppetObject " + type + " for puppetObject with id " + prevId);
        }
        return nextId;
    }

    /**
     * Finds objects of the type with this code in the next environment. When several match, the
     * first from set iteration is returned; none gives null.
     */
    private String getNextPuppetObjectIdByPrevCodeAndNextEnvironmentId(String prevCode, String nextEnvironmentId, PuppetObjectType type) {
        Set<String> ids = ((ObjectRepositoryCustom<? extends PuppetObject, String>)getRepositoryByPuppetObjectType(type))
                .findIds(new FilterBuilder().add(CODE_STR, prevCode).add(ENV_ID_STR, nextEnvironmentId).build());
        if (!CollectionUtils.isEmpty(ids) ) {
            return ids.iterator().next();
        }
        return null;
    }

    /**
     * Carries every non-temporary file of the config tag into the next environment, matching the
     * next file by code. A new file takes its param id from the pair map filled by the class pass;
     * an existing one keeps its own. A deleted file at the last environment removes the next copy
     * instead of being saved. Then next-environment files of the tag whose codes no longer exist
     * in the current environment are deleted. For example, next files A, B and C against current
     * files A and B removes C.
     */
    private void rewritePuppetFiles(ConfigTag configTag, String curEnvironmentId, String nextEnvironmentId,
                                       boolean propogateToLastEnvironment, Map<String, String> prevNextPuppetParamIds) throws IOException {
        for (PuppetFile puppetFile : puppetFileRepository.findNotTmpByEnvironmentIdAndConfigTagCode(curEnvironmentId, configTag.getCode())) {
            if (puppetFile.isDeleted()) {
                // A deleted source file is removed from the current environment, but the loaded
                // object is still carried on below.
                puppetFileRepository.delete(puppetFile.getId());
            }
            PuppetFile nextPuppetFile = puppetFileRepository.findShortByEnvironmentIdAndCode(nextEnvironmentId, puppetFile.getCode());
            // The saved copy takes the counterpart's id, so the save updates it, or a null id, so
            // a new record is created.
            puppetFile.setId(nextPuppetFile == null ? null : nextPuppetFile.getId());
            puppetFile.setPuppetParamId(nextPuppetFile == null ? prevNextPuppetParamIds.get(puppetFile.getPuppetParamId()) : nextPuppetFile.getPuppetParamId());
            if (puppetFile.isDeleted() && propogateToLastEnvironment) {
                if (nextPuppetFile != null) {
                    puppetFileRepository.delete(nextPuppetFile.getId());
                }
            } else {
                puppetFile.setEnvironmentId(nextEnvironmentId);
                puppetFileRepository.save(puppetFile);
            }
            // Returns file ids mapped to codes; the matched counterpart is excluded from the
            // cleanup candidates. The cleanup runs once for each source file.
            Map<String, String> puppetFileCodesFromNextEnv = puppetFileRepository.findFieldMap(
                    new FilterBuilder().add(ENV_ID_STR, nextEnvironmentId).add("configTagCode", configTag.getCode()).build(), CODE_STR);
            if (nextPuppetFile != null) {
                puppetFileCodesFromNextEnv.remove(nextPuppetFile.getId());
            }
            Map<String, String> existsPuppetFilesInCurEnv  = puppetFileRepository.findFieldMap(new FilterBuilder()
                            .add(ENV_ID_STR, curEnvironmentId).add(CODE_STR, puppetFileCodesFromNextEnv.values())
                            .build(), CODE_STR);
            // Removing through the values view drops the map entries whose codes exist in the
            // current environment, leaving only unknown files.
            puppetFileCodesFromNextEnv.values().removeAll(existsPuppetFilesInCurEnv.values());
            if (!puppetFileCodesFromNextEnv.isEmpty()) {
                log.info("Delete unknown puppet files from environment with id {}. Puppet file codes: {}", nextEnvironmentId, puppetFileCodesFromNextEnv.values());
                puppetFileRepository.delete(puppetFileCodesFromNextEnv.keySet());
            }
        }
    }

    /**
     * Lists objects that must accompany the requested ones. Each requested id must be tracked in
     * one of the environment's four id maps. For a global param, every group it affects is
     * included along with that group's dependencies; for a group, its dependencies. Fact configs
     * have none, and any other type throws. Finally the requested objects themselves are removed,
     * leaving only what the request is missing.
     */
    @Override
    public List<PuppetPropogateObjectDto> findDependencies(Map<String, PuppetObjectTypeDto> puppetObjectIds, String environmentId, Authentication principal, HttpServletRequest request) {
        if (puppetObjectIds == null) {
            throw new IllegalArgumentException("Body can't be null");
        }
        Environment environment = environmentRepository.findOne(environmentId);
        if (environment == null) {
            throw new IllegalArgumentException(NOT_FOUND_ENVIRONMENT_WITH_ID + environmentId);
        }
        Set<PuppetPropogateObject> result = new HashSet<>();
        List<PuppetPropogateObject> puppetObjectsForRemoveFromDependencies = new ArrayList<>();
        for (Entry<String, PuppetObjectTypeDto> puppetObjectId : puppetObjectIds.entrySet()) {
            if (!environment.getNewPuppetObjectIds().containsKey(puppetObjectId.getKey())
                    && !environment.getPropagatedPuppetObjectIds().containsKey(puppetObjectId.getKey())
                    && !environment.getChangedPuppetObjectIds().containsKey(puppetObjectId.getKey())
                    && !environment.getDeletedPuppetObjectIds().containsKey(puppetObjectId.getKey())) {
                throw new IllegalArgumentException("Can't found puppetObject with id " + puppetObjectId.getKey() + " in environment with id " + environmentId);
            }
            PuppetGlobalParam puppetGlobalParam;
            ConfigTagsGroup configTagsGroup;
            switch (puppetObjectId.getValue()) {
                case GLOBAL_PARAM:
                    puppetGlobalParam = puppetGlobalParamRepository.findOne(puppetObjectId.getKey());
                    if (puppetGlobalParam != null) {
                        Set<PuppetPropogateObject> dependeciesConfigTagGroups = new HashSet<>();
                        // High-level mode on one global param yields the param itself and the
                        // groups it affects; only the group entries are kept.
                        fillPuppetObjects(dependeciesConfigTagGroups, PuppetObjectType.GLOBAL_PARAM, Sets.newHashSet(puppetGlobalParam.getId()),
                                PuppetPropogateState.CHANGED, null, true);
                        for (PuppetPropogateObject propogateObject : dependeciesConfigTagGroups) {
                            if (propogateObject.getType() == PuppetObjectType.CONFIG_TAGS_GROUP) {
                                result.add(propogateObject);
                                fillDependenciesConfigTagsGroups(result, environment, (ConfigTagsGroup)propogateObject.getPuppetObject());
                            }
                        }
                        PuppetPropogateObject puppetGlobalParamForRemove =  new PuppetPropogateObject();
                        puppetGlobalParamForRemove.setPuppetObject(puppetGlobalParam);
                        puppetGlobalParamForRemove.setType(PuppetObjectType.GLOBAL_PARAM);
                        puppetObjectsForRemoveFromDependencies.add(puppetGlobalParamForRemove);
                    }
                    break;
                case CONFIG_TAGS_GROUP:
                    configTagsGroup = configTagsGroupRepository.findOne(puppetObjectId.getKey());
                    if (configTagsGroup != null) {
                        fillDependenciesConfigTagsGroups(result, environment, configTagsGroup);
                        PuppetPropogateObject configTagsGroupForRemove =  new PuppetPropogateObject();
                        configTagsGroupForRemove.setPuppetObject(configTagsGroup);
                        configTagsGroupForRemove.setType(PuppetObjectType.CONFIG_TAGS_GROUP);
                        puppetObjectsForRemoveFromDependencies.add(configTagsGroupForRemove);
                    }
                    break;
                case FACT_CONFIG:
                    break;
                default:
                    throw new IllegalArgumentException("PuppetObjectType " + puppetObjectId.getValue() + " is not allowed for find dependencies");
            }
        }
        result.removeAll(puppetObjectsForRemoveFromDependencies);
        return toDto(new ArrayList<PuppetPropogateObject>(result));
    }

    /**
     * Rewrites the configuration of every group in the environment. The environment name is read
     * first, because files are stored under the name; an unknown id throws.
     */
    @Override
    public void updatePuppetObjectsOnFS(String environmentId, Authentication principal, HttpServletRequest request) throws Exception {
        List<String> environmentNames = environmentRepository.getValuesByIds(Arrays.asList(environmentId), "name", true, true);
        if (!CollectionUtils.isEmpty(environmentNames)) {
            for (ConfigTagsGroup configTagsGroup : configTagsGroupRepository.findByEnvironmentId(environmentId)) {
                updatePuppetObjectsOnFSForConfigTagsGroup(configTagsGroup, environmentNames.get(0));
            }
        } else {
            throw new IllegalArgumentException("Not found environment with id = " + environmentId);
        }
    }

    /**
     * Writes or removes one group's configuration under the given environment name. A deleted
     * group's configuration is removed. Otherwise it gathers the group's classes, all non-deleted
     * fact configs of the group's environment and the non-temporary files of the group's config
     * tags, each file keyed to the name of the class owning its param. Any file without such a
     * class aborts the write. The stored version is used, or a random one when none exists.
     */
    public void updatePuppetObjectsOnFSForConfigTagsGroup(ConfigTagsGroup configTagsGroup, String environmentName) throws IOException {
        if (configTagsGroup.isDeleted()) {
            EnvironmentUtils.deleteConfiguration(configTagsGroup.getClusterId(), configTagsGroup.getNodeType(), environmentName, configTagsGroup.getCode());
        } else {
            List<PuppetClass> puppetClasses = findClassesForConfigTagGroup(configTagsGroup);
            Multimap<String, AbstractFilter> filters = new FilterBuilder().add("environmentId", configTagsGroup.getEnvironmentId()).add("deleted", false).build();
            // тут брать не только для эталонного класса
            List<PuppetFactConfig> puppetFactConfigs = puppetFactConfigRepository.findFull(filters);
            // The same filter multimap is extended for the file query, so the fact config query
            // above must run before these filters are added.
            filters.put("isTmp", new BooleanFilter().checked(false));
            Map<String, String> configTagCodes = configTagRepository.findFieldMapByIds(configTagsGroup.getConfigTagIds(), "code");
            filters.put("configTagCode", new StringFilter().values(configTagCodes.values()));
            List<PuppetFile> puppetFiles = puppetFileRepository.findFull(filters);
            Map<PuppetFile, String> puppetFilesMap = new HashMap<>();
            for (PuppetFile puppetFile : puppetFiles) {
                String moduleName = getModuleNameByPuppetFile(puppetFile);
                if (StringUtils.isNotEmpty(moduleName)) {
                    puppetFilesMap.put(puppetFile, moduleName);
                } else {
                    throw new IllegalArgumentException("Not found puppetClass for puppetFileId = " + puppetFile.getId());
                }
            }
            ConfigTagsGroupVersion configTagsGroupVersion = configTagsGroupVersionRepository.findOne(configTagsGroup.getId());
            String version = (configTagsGroupVersion == null) ? UUID.randomUUID().toString() : configTagsGroupVersion.getVersion();
            EnvironmentUtils.saveConfiguration(configTagsGroup.getClusterId(), configTagsGroup.getNodeType(), environmentName, configTagsGroup.getCode(),
                    puppetClasses, puppetFactConfigs, puppetFilesMap, version);
        }
    }

    /**
     * Combines the environment's non-deleted etalon classes with the classes the group's config
     * tags point at, keyed by class name, so a tag's class replaces an etalon class of the same
     * name. For example, etalon "ntp" with id e1 and a tag class "ntp" with id t1 keeps t1.
     */
    private List<PuppetClass> findClassesForConfigTagGroup(ConfigTagsGroup configTagsGroup) {
        Map<String,String> classesIds = new HashMap<>();
        Multimap<String, AbstractFilter> filters = new FilterBuilder().add("environmentId", configTagsGroup.getEnvironmentId()).add("deleted", false).add("etalon", true).build();
        Map<String, String> puppetClasses = puppetClassRepository.findFieldMap(filters, "name");
        puppetClasses.forEach((id, name) -> classesIds.put(name, id));
        List<String> puppetClassesIds = configTagRepository.getValuesByIds(configTagsGroup.getConfigTagIds(), "puppetClassId", true, true);
        Map<String, String> сlassesFromConfig = puppetClassRepository.findFieldMapByIds(puppetClassesIds, "name");
        сlassesFromConfig.forEach((id, name) -> classesIds.put(name, id));
        return puppetClassRepository.findFullByIds(classesIds.values());
    }

    /**
     * Module name of a file is the name of the class owning the file's param. Null when the file
     * has no param id or environment id, or when the param or class cannot be found.
     */
    private String getModuleNameByPuppetFile(PuppetFile puppetFile) {
        if (StringUtils.isNotEmpty(puppetFile.getPuppetParamId()) && StringUtils.isNotEmpty(puppetFile.getEnvironmentId())) {
            PuppetParam puppetParam = puppetParamRepository.findOne(puppetFile.getPuppetParamId());
            if (puppetParam != null) {
                List<String> classNames = puppetClassRepository.getValuesByIds(Arrays.asList(puppetParam.getPuppetClassId()), "name", true, true);
                if (!CollectionUtils.isEmpty(classNames)) {
                    return classNames.get(0);
                }
            }
        }
        return null;
    }

    /**
     * Adds a group's transitive dependencies to the accumulator. It takes the group's pending
     * classes, tags and global params, regroups them by state and type, and asks the high-level
     * fill which groups they affect. Each newly added group is expanded in turn. Recursion follows
     * only objects that were not already in the accumulator, so each group is expanded at most
     * once.
     */
    private void fillDependenciesConfigTagsGroups(Set<PuppetPropogateObject> configTagGroups, Environment environment, ConfigTagsGroup configTagsGroup) {
        Set<PuppetPropogateObject> dependecies = getNotPropagatedPuppetObjectsForConfigTagsGroups(environment.getId(), new HashSet<>(Arrays.asList(configTagsGroup)));
        Set<PuppetPropogateObject> dependetConfigTagGroups = new HashSet<>();
        Map<PuppetPropogateState, Multimap<PuppetObjectType, String>> puppetObjectIds = new HashMap<>();
        for (PuppetPropogateObject puppetObj : dependecies) {
            if (!puppetObjectIds.containsKey(puppetObj.getState())) {
                puppetObjectIds.put(puppetObj.getState(), ArrayListMultimap.<PuppetObjectType, String>create());
            }
            puppetObjectIds.get(puppetObj.getState()).put(puppetObj.getType(), puppetObj.getPuppetObject().getId());
        }
        for (Entry<PuppetPropogateState, Multimap<PuppetObjectType, String>> stateEntry : puppetObjectIds.entrySet()) {
            // High-level mode turns the dependencies back into the groups they touch, plus the
            // global params themselves, with states coming from the regrouped map.
            fillPuppetObjects(dependetConfigTagGroups, stateEntry.getValue(), stateEntry.getKey(), null, true);
        }
        for (PuppetPropogateObject newPupObj : dependetConfigTagGroups) {
            if (configTagGroups.add(newPupObj) && newPupObj.getType() == PuppetObjectType.CONFIG_TAGS_GROUP) {
                fillDependenciesConfigTagsGroups(configTagGroups, environment, (ConfigTagsGroup)newPupObj.getPuppetObject());
            }
        }
    }

    @Override
    protected String getId(PuppetPropogateObject obj) {
        return null;
    }

    @Override
    public String getIdForDTO(PuppetPropogateObjectDto dtoObj) {
        return null;
    }

    @Override
    protected void setIdToDTO(PuppetPropogateObjectDto dtoObj, String id) {

    }

    @Override
    protected PagingAndSortingRepository<PuppetPropogateObject, String> getRepository() {
        return null;
    }

    @Override
    public ObjectRepositoryCustom<PuppetPropogateObject, String> getCustomRepository() {
        return null;
    }

    /**
     * The count is computed by building the full DTO list.
     */
    @Override
    public Integer getCountPuppetPropogateObjects(String environmentId, Authentication principal, HttpServletRequest request) throws Exception {
        return getPuppetPropogateObjects(environmentId, principal, request).size();
    }

    @Override
    public void synchronizePuppetObjects(String sender, Authentication principal, HttpServletRequest request) throws Exception {
        puppetObjectsSynchronizer.init();
    }

    /**
     * Mapper used by toDto to build the DTOs.
     */
    @Override
    protected DtoMapper<PuppetPropogateObject, PuppetPropogateObjectDto> getMapStructMapper() {
        return PuppetPropogateObjectsMapper.INSTANCE;
    }
}
