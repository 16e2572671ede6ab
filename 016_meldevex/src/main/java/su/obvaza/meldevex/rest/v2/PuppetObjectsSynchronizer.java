/*
 * Imports Puppet objects (classes, fact configs, global params, class groups, config tags and
 * config tag groups) from JSON files in a per-node-type directory tree into the repositories. At
 * bean initialization, init walks every cluster id plus null and every node type, picks the
 * environment with the lowest order, and calls synchronizeDirectory for each object type and then
 * synchronizeGroupDirectory. synchronizeDirectory first removes objects whose source files have
 * disappeared, then parses each file, turns config tags and groups into DTOs by resolving names to
 * ids, and adds or updates the object through the REST implementation chosen by getRestImpl.
 * PuppetImportedObject records link each file name, environment and type to a CRC32 checksum, so
 * unchanged files are skipped and removed files are noticed on the next run. Classes must be
 * imported before config tags, and config tags before their groups, because the later types look
 * up the earlier ones by name.
 */
package su.obvaza.meldevex.rest.v2;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Multimap;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.ConfigTagToImport;
import su.obvaza.meldevex.core.cashregistry.domain.ConfigTagsGroupToImport;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetClass;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetImportedObject;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetObjectType;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.BooleanFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.CollectionFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ConfigTagRepository;
import su.obvaza.meldevex.core.cashregistry.repository.EnvironmentRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetClassRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetGlobalParamRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetImportedObjectRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetParamRepository;
import su.obvaza.meldevex.rest.v2.api.models.BaseFilterDto;
import su.obvaza.meldevex.rest.v2.api.models.BooleanFilterDto;
import su.obvaza.meldevex.rest.v2.api.models.ConfigTagDto;
import su.obvaza.meldevex.rest.v2.api.models.ConfigTagsGroupDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetClassGroupDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetClassInfoDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetFactConfigDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetGlobalParamDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetNodeTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetParamDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.StringFilterDto;

@Component
public class PuppetObjectsSynchronizer {
    private static final Logger log = LoggerFactory.getLogger(PuppetObjectsSynchronizer.class);

    /**
     * Appended after puppetObjectsDir and the node type, giving for example
     * ".../puppet_objects/CASH/groups"; the leading slash supplies the separator after the node
     * type.
     */
    private static final String CONST_GROUP_DIRECTORY_NAME = "/groups";
    /**
     * Filter key for the soft-delete flag; lookups and counts here only match objects where it is
     * false.
     */
    private static final String DELETED = "deleted";
    /**
     * Filter key for the reference-class flag; imported classes are always stored with it set to
     * true, and class lookups by file name only match such classes.
     */
    private static final String ETALON = "etalon";

    /**
     * Root of the import tree: one subdirectory per node type, each holding classes, facts,
     * global_params, groups, config_tags and config_tags_group folders.
     */
    @Value("${su.obvaza.meldevex.rest.v2.synchronize.puppet.objects.path:/opt/meldevex/puppet/puppet_objects/}")
    private String puppetObjectsDir;

    /**
     * Used both to parse import files into DTOs and, in converFilterToMap, to round-trip filter
     * DTOs into plain maps.
     */
    @Autowired
    @Qualifier("jacksonObjectMapper")
    private ObjectMapper mapper;

    @Autowired
    @Qualifier("clusterRepositoryService")
    private ClusterRepository clusterRepository;

    @Autowired
    private EnvironmentRepository environmentRepository;

    /**
     * These REST implementations are picked by getRestImpl per object type (class groups are used
     * directly); add, update, delete and find go through them with null for the remaining
     * arguments.
     */
    @Autowired
    private PuppetClassInfosImpl puppetClassInfosImpl;

    @Autowired
    private PuppetFactConfigsImpl puppetFactConfigsImpl;

    @Autowired
    private PuppetClassGroupsImpl puppetClassGroupsImpl;

    @Autowired
    private PuppetGlobalParamsImpl puppetGlobalParamsImpl;

    @Autowired
    private ConfigTagsGroupsImpl configTagsGroupsImpl;

    @Autowired
    private ConfigTagsImpl configTagsImpl;

    /**
     * Keeps one record per imported file, environment and type, holding the file's checksum and
     * import time.
     */
    @Autowired
    private PuppetImportedObjectRepository puppetImportedObjectRepository;

    @Autowired
    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;

    /**
     * Counts existing tags in init and resolves tag names to ids for groups.
     */
    @Autowired
    @Qualifier("configTagRepositoryService")
    private ConfigTagRepository configTagRepository;

    /**
     * Resolves a config tag's class name to an etalon class id.
     */
    @Autowired
    @Qualifier("puppetClassRepositoryService")
    private PuppetClassRepository puppetClassRepository;

    @Autowired
    @Qualifier("puppetGlobalParamRepositoryService")
    private PuppetGlobalParamRepository puppetGlobalParamRepository;

    @Autowired
    @Qualifier("puppetParamRepositoryService")
    private PuppetParamRepository puppetParamRepository;

    /**
     * Called after a new config tags group is added, with an empty map for the environment.
     */
    @Autowired
    private PuppetPropogateObjectsImpl propagate;

    /**
     * Does nothing in MIDDLE mode; otherwise it starts one background thread and returns without
     * waiting for it. The thread catches only RuntimeException, so one escaping from any step
     * stops all remaining clusters and node types. Per-file errors are caught deeper in
     * synchronizeDirectory and do not reach it.
     */
    @PostConstruct
    public void init() {
        MeldeVexMode.HierarhyMode hierarhyMode = meldeVexModeExtendedRepository.getHierarhyMode();
        if (hierarhyMode == MeldeVexMode.HierarhyMode.MIDDLE) {
            return;
        }
        new ThreadFactoryBuilder()
                .build()
                .newThread(
                        () -> {
                            try {
                                // getClusterIds includes null, so one pass also imports objects
                                // that belong to no cluster.
                                for (String clusterId : getClusterIds()) {
                                    for (PuppetNodeType nodeType : PuppetNodeType.values()) {
                                        // In SINGLE mode the MCS node type is skipped; in every
                                        // other mode that reaches this point, all node types are
                                        // processed.
                                        if (nodeType == PuppetNodeType.MCS && hierarhyMode == MeldeVexMode.HierarhyMode.SINGLE) {
                                            continue;
                                        }
                                        // Only the environment with the lowest order for this
                                        // cluster and node type receives imports; other
                                        // environments are not touched here.
                                        String develEnvironmentId = environmentRepository
                                                .getEnvironmentIdWithMinOrder(clusterId, nodeType);
                                        if (develEnvironmentId == null) {
                                            log.warn("Can't find environment for clusterId = {} and nodeType = {}",
                                                    clusterId, nodeType);
                                        } else {
                                            // Classes go first: config tags imported later take
                                            // their puppetClassId from etalon classes found by
                                            // name.
                                            synchronizeDirectory(nodeType, develEnvironmentId, clusterId, PuppetObjectType.CLASS);
                                            synchronizeDirectory(nodeType, develEnvironmentId, clusterId,
                                                    PuppetObjectType.FACT_CONFIG);
                                            synchronizeDirectory(nodeType, develEnvironmentId, clusterId,
                                                    PuppetObjectType.GLOBAL_PARAM);
                                            // The group directory depends only on the node type,
                                            // so the same group files are applied again for each
                                            // cluster id.
                                            synchronizeGroupDirectory(nodeType);

                                            if (nodeType == PuppetNodeType.CASH) {
                                                // The filter has no environment or cluster
                                                // condition, so once any cluster's pass has stored a
                                                // tag for CASH, every later cluster skips tag
                                                // import.
                                                int notDeletedConfigTagsCount = configTagRepository.count(new FilterBuilder()
                                                        .add(DELETED, false)
                                                        .add("nodeType", nodeType.name())
                                                        .build());
                                                // config tags are imported only while none exist yet
                                                if (notDeletedConfigTagsCount == 0) {
                                                    synchronizeDirectory(nodeType, develEnvironmentId, clusterId,
                                                            PuppetObjectType.CONFIG_TAG);
                                                    // Groups follow tags because
                                                    // getConfigTagsGroupToImport resolves tag ids by
                                                    // name from the repository.
                                                    synchronizeDirectory(nodeType, develEnvironmentId, clusterId,
                                                            PuppetObjectType.CONFIG_TAGS_GROUP);
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (RuntimeException e) {
                                log.error(e.getMessage(), e);
                            }
                        }
                )
                .start();
    }

    /**
     * Imports one object type into one environment. Stale objects are removed before the directory
     * is read. For each file, the object is added or updated before its PuppetImportedObject
     * record is saved, so a file whose import throws keeps its old record, or none, and is retried
     * on the next run.
     */
    public void synchronizeDirectory(PuppetNodeType nodeType, String environmentId, String clusterId,
                                     PuppetObjectType objectType) {
        // The path is plain concatenation, so puppetObjectsDir must end with a separator, e.g.
        // "/opt/meldevex/puppet/puppet_objects/" + "CASH" + "/classes".
        File importFilesDirectory = new File(puppetObjectsDir + nodeType + getDirectoryName(objectType));
        // A missing directory is logged and skipped before deleteOldObjects runs, so no objects of
        // this type are deleted either.
        if (!importFilesDirectory.isDirectory()) {
            log.error("Not correct directory:{}", importFilesDirectory);
            return;
        }
        log.info("Synchronize puppetObjects from {}", importFilesDirectory.getAbsolutePath());
        deleteOldObjects(importFilesDirectory, environmentId, objectType);
        // Only .json files directly inside the directory are read; subdirectories are ignored.
        Collection<File> importFiles = FileUtils.listFiles(importFilesDirectory, new String[]{"json"}, false);
        for (File importFile : importFiles) {
            try {
                // The target class comes from getClassByType; a parse error is caught below and
                // skips only this file.
                Object objFromFile = mapper.readValue(importFile, getClassByType(objectType));
                if (objFromFile != null) {
                    // Replacing < and > lets a content name such as "list<int>" match a file named
                    // "list_int_".
                    String fileName = getFileName(objFromFile, objectType)
                            .replace("<", "_")
                            .replace(">", "_");
                    // The stripped name is the key of the PuppetImportedObject record;
                    // deleteOldObjects appends ".json" to it to check whether the file still
                    // exists.
                    String fileNameOnFS = importFile.getName().replace(".json", "");
                    if (objectType == PuppetObjectType.CLASS) {
                        // class file names may carry a numeric "_<version>" suffix
                        int splitIndex = fileNameOnFS.lastIndexOf('_');
                        String className = fileNameOnFS;
                        // For "nginx_3", splitIndex is 5 and the version is 3, so className
                        // becomes "nginx". For "my_class" the suffix "class" is not a number, so
                        // the whole name is kept and must equal the content name.
                        if (splitIndex > 0) {
                            Long classVersionFrom = getVersionFromPuppetClassFileName(fileNameOnFS);
                            if (classVersionFrom != null) {
                                className = fileNameOnFS.substring(0, splitIndex);
                            }
                        }
                        // Only classes compare the file name with the content; a mismatch leaves
                        // no record, so the file is logged and skipped again on every run.
                        if (!StringUtils.equals(className, fileName)) {
                            log.error("File name {} does not match content", importFile.getName());
                            continue;
                        }
                    } else if (objectType == PuppetObjectType.CONFIG_TAG) {
                        // The file form names its class and params; it is replaced by a
                        // ConfigTagDto that refers to them by id in this environment.
                        ConfigTagToImport objToImport = (ConfigTagToImport) objFromFile;
                        objFromFile = getConfigTagToImport(objToImport, nodeType, environmentId);
                        // No etalon class with the given name exists for this environment and node
                        // type. No record is saved, so a later run can import the tag once the
                        // class exists.
                        if (StringUtils.isEmpty(((ConfigTagDto) objFromFile).getPuppetClassId())) {
                            log.info("Ошибка импорта конфигурационной метки {}: Не найден puppet-класс {}",
                                    objToImport.getName(),
                                    objToImport.getPuppetClassName());
                            continue;
                        }
                    } else if (objectType == PuppetObjectType.CONFIG_TAGS_GROUP) {
                        objFromFile = getConfigTagsGroupToImport((ConfigTagsGroupToImport) objFromFile, nodeType,
                                environmentId);
                    }
                    // Reusing the existing record's id makes the later save overwrite that record
                    // instead of adding a second one for the same file.
                    PuppetImportedObject importedObject = puppetImportedObjectRepository
                            .findByFileNameAndEnvironmentIdAndType(fileNameOnFS, environmentId, objectType);
                    PuppetImportedObject newObject = createNewPuppetImportedObject(fileNameOnFS, objectType, importFile,
                            environmentId, importedObject == null ? null : importedObject.getId());
                    // A file whose checksum equals the stored one is skipped, even if the stored
                    // object has changed since; a new file or changed content leads to add or
                    // update.
                    if ((importedObject == null) || (importedObject.getChecksum() != newObject.getChecksum())) {
                        addPuppetObject(objFromFile, fileNameOnFS, environmentId, clusterId, objectType);
                        puppetImportedObjectRepository.save(newObject);
                    }
                }
            } catch (Exception e) {
                // Any exception, including parse errors and failures in addPuppetObject, is logged
                // and the loop moves on to the next file.
                log.error(e.getMessage(), e);
            }
        }
    }

    /**
     * Unlike synchronizeDirectory, this keeps no PuppetImportedObject records: every file is
     * applied again on each call, the group id comes from the file, and groups whose files were
     * removed are not deleted. An id already in the repository leads to update, otherwise add.
     */
    public void synchronizeGroupDirectory(PuppetNodeType nodeType) {
        File importFilesDirectory = new File(puppetObjectsDir + nodeType + CONST_GROUP_DIRECTORY_NAME);
        if (!importFilesDirectory.isDirectory()) {
            log.error("Not correct directory:{}", importFilesDirectory);
            return;
        }
        log.info("Synchronize puppetGroups from {}", importFilesDirectory.getAbsolutePath());
        Collection<File> importFiles = FileUtils.listFiles(importFilesDirectory, new String[]{"json"}, false);
        for (File importFile : importFiles) {
            try {
                PuppetClassGroupDto puppetClassGroupFromFile = mapper.readValue(importFile, PuppetClassGroupDto.class);
                if (puppetClassGroupFromFile != null) {
                    if (!puppetClassGroupsImpl.getRepository().exists(puppetClassGroupFromFile.getId())) {
                        log.info("Addition puppetClassGroup with id = {}", puppetClassGroupFromFile.getId());
                        puppetClassGroupsImpl.add(puppetClassGroupFromFile, (Authentication) null, (HttpServletRequest) null);
                    } else {
                        log.info("Updating puppetClassGroup with id = {}", puppetClassGroupFromFile.getId());
                        puppetClassGroupsImpl.update(puppetClassGroupFromFile, puppetClassGroupFromFile.getId(), null, null, null);
                    }
                }
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        }
    }

    /**
     * Maps each type to its subdirectory; GLOBAL_PARAM and any other type fall to
     * "/global_params".
     */
    private static String getDirectoryName(PuppetObjectType objectType) {
        switch (objectType) {
            case CLASS:
                return "/classes";
            case FACT_CONFIG:
                return "/facts";
            case CONFIG_TAG:
                return "/config_tags";
            case CONFIG_TAGS_GROUP:
                return "/config_tags_group";
            default:
                return "/global_params";
        }
    }

    /**
     * The result is compared with the file name only for CLASS. For FACT_CONFIG it also copies
     * name into an empty nameFact, which changes the object that is later stored.
     */
    private static String getFileName(Object objFromFile, PuppetObjectType objectType) {
        if (objectType == PuppetObjectType.CLASS) {
            PuppetClassInfoDto puppetClassInfo = (PuppetClassInfoDto) objFromFile;
            return puppetClassInfo.getPuppetClass().getName();
        } else if (objectType == PuppetObjectType.FACT_CONFIG) {
            String name = ((PuppetFactConfigDto) objFromFile).getNameFact();
            if (StringUtils.isEmpty(name)) {
                name = ((PuppetFactConfigDto) objFromFile).getName();
                ((PuppetFactConfigDto) objFromFile).setNameFact(name);
            }
            return name;
        } else if (objectType == PuppetObjectType.CONFIG_TAG) {
            return ((ConfigTagToImport) objFromFile).getName();
        } else if (objectType == PuppetObjectType.CONFIG_TAGS_GROUP) {
            return ((ConfigTagsGroupToImport) objFromFile).getName();
        } else {
            return ((PuppetGlobalParamDto) objFromFile).getName();
        }
    }

    /**
     * The class chosen here must match the casts in getFileName and in the conversions used by
     * synchronizeDirectory; the default again covers global params.
     */
    private static Class<?> getClassByType(PuppetObjectType objectType) {
        switch (objectType) {
            case CLASS:
                return PuppetClassInfoDto.class;
            case FACT_CONFIG:
                return PuppetFactConfigDto.class;
            case CONFIG_TAG:
                return ConfigTagToImport.class;
            case CONFIG_TAGS_GROUP:
                return ConfigTagsGroupToImport.class;
            default:
                return PuppetGlobalParamDto.class;
        }
    }

    /**
     * Removes objects whose files were imported earlier but are no longer in the directory. A
     * record is dropped only when deletePuppetObject reports success. That includes the case where
     * no matching object is found, so records for objects already gone are cleared, while a failed
     * delete keeps the record so it is tried again.
     */
    private void deleteOldObjects(File directoryWithObjects, String environmentId, PuppetObjectType objectType) {
        for (PuppetImportedObject importedObj : puppetImportedObjectRepository.findByEnvironmentIdAndType(environmentId,
                objectType)) {
            try {
                if (!FileUtils.directoryContains(directoryWithObjects, new File(directoryWithObjects,
                        importedObj.getFileName() + ".json"))) {
                    if (deletePuppetObject(importedObj.getFileName(), environmentId, objectType)) {
                        puppetImportedObjectRepository.delete(importedObj);
                    }
                }
            } catch (IOException e) {
                // An IOException from the containment check skips only this record.
                log.error(e.getMessage(), e);
            }
        }
    }

    /**
     * Lists all cluster ids with no filter, paging or sorting, then adds null so that callers also
     * run a pass for objects with no cluster. A null or empty result still yields a set holding
     * just null.
     */
    private Set<String> getClusterIds() {
        Set<String> clusterIds = clusterRepository.findIdsByFiltersWithPagingAndSorting(null, null, null, null, null);
        if (CollectionUtils.isEmpty(clusterIds)) {
            clusterIds = new HashSet<>();
        }
        clusterIds.add(null);
        return clusterIds;
    }

    /**
     * A null id makes a new record; a given id makes the save replace that record. If the CRC32
     * cannot be read, the error is logged and the checksum is left unset.
     */
    private static PuppetImportedObject createNewPuppetImportedObject(String fileName, PuppetObjectType type,
                                                                      File file, String environmentId, String id) {
        PuppetImportedObject newObject = new PuppetImportedObject();
        newObject.setId(id);
        newObject.setFileName(fileName);
        newObject.setType(type);
        try {
            newObject.setChecksum(FileUtils.checksumCRC32(file));
        } catch (IOException e) {
            log.error("Can't get checksum for file {}", file.getAbsolutePath(), e);
        }
        newObject.setEnvironmentId(environmentId);
        newObject.setImportTime(new Date());
        return newObject;
    }

    /**
     * Finds the stored object a file corresponds to, among non-deleted objects of one environment.
     * Classes match exactly, on etalon classes only, using the name with any numeric version
     * suffix removed; other types match by regex. When several objects match, the first id of the
     * returned set is used.
     */
    private String getObjectIdByFileName(String fileName, String environmentId, PuppetObjectType objectType,
                                         LocalBaseImpl restImpl) {
        Multimap<String, AbstractFilter> filters = ArrayListMultimap.create();
        filters.put("environmentId", new StringFilter().addValuesItem(environmentId).useRegex(false));
        filters.put(DELETED, new BooleanFilter().checked(false));
        if (objectType == PuppetObjectType.CLASS) {
            int splitIndex = fileName.lastIndexOf('_');
            String className = fileName;
            if (splitIndex > 0) {
                Long classVersionFrom = getVersionFromPuppetClassFileName(fileName);
                if (classVersionFrom != null) {
                    className = fileName.substring(0, splitIndex);
                }
            }
            filters.put(ETALON, new BooleanFilter().checked(true));
            filters.put("name", new StringFilter().addValuesItem(className).useRegex(false));
        } else if (objectType == PuppetObjectType.FACT_CONFIG) {
            // '_' in a file name stands for replaced characters, so it is matched as a regex wildcard
            filters.put("nameFact", new StringFilter().addValuesItem(fileName.replace("_", ".+")).useRegex(true));
        } else {
            // For example "os_family" becomes the pattern "os.+family", which matches "os.family"
            // and also "os_family"; other regex characters in the name are not escaped.
            filters.put("name", new StringFilter().addValuesItem(fileName.replace("_", ".+")).useRegex(true));
        }
        Set<String> ids = restImpl.getCustomRepository().findIdsByFiltersWithPagingAndSorting(filters, null, null,
                null, null);
        if (CollectionUtils.isEmpty(ids)) {
            return null;
        }
        return ids.iterator().next();
    }

    /**
     * Returns the number after the last '_', or null when there is no '_' after the first
     * character or the suffix is not a long. For example, "nginx_3" gives 3 and "nginx_v3" gives
     * null. "_3" gives null because splitIndex is 0, and "nginx_" gives null because the empty
     * suffix fails to parse.
     */
    private static Long getVersionFromPuppetClassFileName(String fileName) {
        int splitIndex = fileName.lastIndexOf('_');
        if (splitIndex > 0) {
            try {
                return Long.valueOf(fileName.substring(splitIndex + 1));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Returns false only when the delete call throws. When no object matches the file name,
     * nothing is deleted and true is returned, which lets deleteOldObjects drop the record.
     */
    private boolean deletePuppetObject(String fileName, String environmentId, PuppetObjectType objectType) {
        LocalBaseImpl restImpl = getRestImpl(objectType);
        String id = getObjectIdByFileName(fileName, environmentId, objectType, restImpl);
        if (id != null) {
            try {
                log.info("Delete puppetObject {} {} from environmentId {}", objectType, fileName, environmentId);
                restImpl.delete(id, null, null);
            } catch (Exception e) {
                log.warn(e.getMessage(), e);
                return false;
            }
        }
        return true;
    }

    /**
     * Adds or updates the object behind one file. The id lookup runs before the object is stamped,
     * and the cluster, environment and, for classes, the etalon flag are set on both the add and
     * the update path. Exceptions from the REST calls propagate to synchronizeDirectory, which
     * then skips saving the record.
     */
    private void addPuppetObject(Object puppetObject, String fileName, String environmentId, String clusterId,
                                 PuppetObjectType objectType) throws Exception {
        LocalBaseImpl restImpl = getRestImpl(objectType);
        String id = getObjectIdByFileName(fileName, environmentId, objectType, restImpl);
        fillClusterIdAndEnvironmentIdForPuppetObject(puppetObject, clusterId, environmentId, objectType);
        if (id == null) {
            log.info("Import new puppetObject {} {} for environmentId {}", objectType, fileName, environmentId);
            SimpleStringDto resultId = restImpl.add(puppetObject, null, null);
            // Only an unversioned class file such as "nginx" links children; a versioned one such
            // as "nginx_3" does not.
            if (resultId != null && objectType == PuppetObjectType.CLASS
                    && getVersionFromPuppetClassFileName(fileName) == null) {
                // attach existing non-etalon classes with the same name to the new etalon class
                String classId = resultId.getValue();
                // Matches same-named classes in this environment that are not deleted and not
                // etalon. The etalon-false condition leaves out the class just added, which was
                // stamped etalon true.
                Map<String, Object> filters = new HashMap<>();
                filters.put("puppetClass.environmentId",
                        converFilterToMap(new StringFilterDto().addValuesItem(environmentId).useRegex(false)));
                filters.put("puppetClass." + DELETED, converFilterToMap(new BooleanFilterDto().checked(false)));
                filters.put("puppetClass." + ETALON, converFilterToMap(new BooleanFilterDto().checked(false)));
                filters.put("puppetClass." + "name",
                        converFilterToMap(
                                new StringFilterDto()
                                        .addValuesItem(((PuppetClassInfoDto) puppetObject).getPuppetClass().getName())
                                        .useRegex(false)));
                FilteredRequestDto filter = new FilteredRequestDto().filter(filters);

                List<PuppetClassInfoDto> childClasses = (List<PuppetClassInfoDto>) restImpl.find(filter, 0, 0,
                        ObjectConverterType.FULL.name(), null, null);
                // Each child is saved under its own puppetClass id, with parentClassId pointing to
                // the new etalon class as the only change made here.
                for (PuppetClassInfoDto childClass : childClasses) {
                    childClass.getPuppetClass().setParentClassId(classId);
                    restImpl.update(childClass, childClass.getPuppetClass().getId(), null, null, null);
                }
                // After the children are linked, the new class is written once more under the id
                // returned by add.
                restImpl.update(puppetObject, classId, null, null, null);
            }
            // Propagation only follows the addition of a new group, not the update of an existing
            // one.
            if (objectType == PuppetObjectType.CONFIG_TAGS_GROUP && resultId != null) {
                propagate.propogate(environmentId, Collections.emptyMap(), null, null, null, null);
            }
        } else {
            log.info("Update puppetObject {} {} for environmentId {}", objectType, fileName, environmentId);
            restImpl.update(puppetObject, id, null, null, null);
        }
    }

    /**
     * Serializes the filter DTO to JSON and reads it back as a Map, giving the plain-map form that
     * the filter request holds.
     */
    private Map<?, ?> converFilterToMap(BaseFilterDto filter) throws IOException {
        return mapper.readValue(mapper.writeValueAsString(filter), Map.class);
    }

    /**
     * Stamps cluster and environment ids on the object before it is stored. Classes are also
     * marked etalon, and their params get the same ids. All other types are cast to
     * PuppetObjectDto, so ConfigTagDto and ConfigTagsGroupDto objects reach here through that
     * type. A config tag gets its environment only here, since getConfigTagToImport does not set
     * one.
     */
    private static void fillClusterIdAndEnvironmentIdForPuppetObject(Object puppetObject, String clusterId,
                                                                     String environmentId, PuppetObjectType objectType) {
        if (objectType == PuppetObjectType.CLASS) {
            PuppetClassInfoDto puppetClassInfo = (PuppetClassInfoDto) puppetObject;
            puppetClassInfo.getPuppetClass().setEtalon(true);
            puppetClassInfo.getPuppetClass().setClusterId(clusterId);
            puppetClassInfo.getPuppetClass().setEnvironmentId(environmentId);
            if (CollectionUtils.isNotEmpty(puppetClassInfo.getPuppetParams())) {
                for (PuppetParamDto param : puppetClassInfo.getPuppetParams()) {
                    param.setClusterId(clusterId);
                    param.setEnvironmentId(environmentId);
                }
            }
        } else {
            PuppetObjectDto puppetObjectDto = (PuppetObjectDto) puppetObject;
            puppetObjectDto.setClusterId(clusterId);
            puppetObjectDto.setEnvironmentId(environmentId);
        }
    }

    /**
     * Chooses the REST implementation per type; the default covers global params, matching
     * getDirectoryName and getClassByType.
     */
    private LocalBaseImpl getRestImpl(PuppetObjectType objectType) {
        switch (objectType) {
            case CLASS:
                return puppetClassInfosImpl;
            case FACT_CONFIG:
                return puppetFactConfigsImpl;
            case CONFIG_TAG:
                return configTagsImpl;
            case CONFIG_TAGS_GROUP:
                return configTagsGroupsImpl;
            default:
                return puppetGlobalParamsImpl;
        }
    }

    /**
     * Converts a config tag from its file form, which names its puppet class and params, into a
     * DTO that refers to them by id. The class is looked up as an etalon class with that exact
     * name among non-deleted objects of the environment and node type. If several match, the first
     * in the list is used; if none match, puppetClassId stays unset, which the caller treats as a
     * failed import.
     */
    private ConfigTagDto getConfigTagToImport(ConfigTagToImport objFromFile, PuppetNodeType nodeType,
                                              String environmentId) {
        Multimap<String, AbstractFilter> filters = getCommonPuppetObjectFilter(nodeType, environmentId);
        ConfigTagDto dto = new ConfigTagDto();
        dto.setName(objFromFile.getName());
        dto.setDeleted(false);
        dto.setNodeType(PuppetNodeTypeDto.fromValue(nodeType.name()));
        dto.setDescription(objFromFile.getDescription());
        filters.put(ETALON, new BooleanFilter().checked(true));
        filters.put("name", new StringFilter().addValuesItem(objFromFile.getPuppetClassName()).useRegex(false));
        List<PuppetClass> classInfos = puppetClassRepository.find(filters, ObjectConverterType.SHORT);
        if (CollectionUtils.isNotEmpty(classInfos)) {
            dto.setPuppetClassId(classInfos.get(0).getId());
        }
        if (objFromFile.getParams() != null) {
            // The filter from the class lookup is reused: the etalon condition is removed, name
            // switches from the class name to the set of param names, and the search is limited to
            // the class found. The environment, deleted and node type conditions carry over.
            filters.removeAll(ETALON);
            filters.replaceValues("name",
                    Collections.singletonList(new CollectionFilter()
                            .collection(objFromFile.getParams().keySet())));
            filters.put("puppetClassId", new StringFilter()
                    .addValuesItem(dto.getPuppetClassId())
                    .useRegex(false));
            // The map is keyed by param id and holds the value from the file; names with no
            // matching param are dropped, and a null value is kept as null.
            Map<String, Object> params = new HashMap<>();
            puppetParamRepository.find(filters, ObjectConverterType.SHORT)
                    .forEach(param -> params.put(param.getId(),
                            objFromFile.getParams().get(param.getName())));
            dto.setParams(params);
        }
        return dto;
    }

    /**
     * Converts a group from its file form into a DTO with ids in place of names. Tag names and
     * global param names not found among non-deleted objects of this environment and node type are
     * simply absent from the result.
     */
    private ConfigTagsGroupDto getConfigTagsGroupToImport(
            ConfigTagsGroupToImport objFromFile, PuppetNodeType nodeType,
            String environmentId) {
        ConfigTagsGroupDto dto = new ConfigTagsGroupDto();
        dto.setEnvironmentId(environmentId);
        dto.setNodeType(PuppetNodeTypeDto.fromValue(nodeType.name()));
        dto.setDescription(objFromFile.getDescription());
        dto.setName(objFromFile.getName());

        Multimap<String, AbstractFilter> filters = getCommonPuppetObjectFilter(nodeType, environmentId);

        List<String> configTagsNames = objFromFile.getConfigTagsNames();
        if (CollectionUtils.isNotEmpty(configTagsNames)) {
            // Found ids are copied into an immutable list; when the name list is null or empty,
            // configTagIds stays unset.
            filters.put("name", new CollectionFilter().collection(configTagsNames));
            List<String> tagIds = ImmutableList.copyOf(configTagRepository.findIds(filters));
            dto.setConfigTagIds(tagIds);
        }
        Map<String, Object> params = objFromFile.getGlobalParams();
        if (params != null) {
            // replaceValues swaps out the tag-name condition if one was added, or adds the name
            // condition if not, so the global param lookup never filters by tag names. The map is
            // keyed by param id and holds the file's value.
            filters.replaceValues("name", Collections.singletonList(new CollectionFilter().collection(params.keySet())));
            Map<String, Object> globalParams = new HashMap<>();
            puppetGlobalParamRepository.find(filters, ObjectConverterType.SHORT)
                    .forEach(param -> globalParams.put(param.getId(), params.get(param.getName())));
            dto.setGlobalParams(globalParams);
        }

        Long version = EnvironmentUtils.strVersionToLong(objFromFile.getVersion());
        dto.setVersionDistr(version);
        return dto;
    }

    /**
     * Builds a fresh multimap on every call, so callers can add, remove and replace conditions
     * without affecting each other. It limits results to one environment, to non-deleted objects
     * and to one node type, all with exact string matching.
     */
    private static Multimap<String, AbstractFilter> getCommonPuppetObjectFilter(
            PuppetNodeType nodeType, String environmentId) {
        Multimap<String, AbstractFilter> filters = ArrayListMultimap.create();
        filters.put("environmentId", new StringFilter().addValuesItem(environmentId).useRegex(false));
        filters.put(DELETED, new BooleanFilter().checked(false));
        filters.put("nodeType", new StringFilter().addValuesItem(nodeType.name()).useRegex(false));
        return filters;
    }
}
