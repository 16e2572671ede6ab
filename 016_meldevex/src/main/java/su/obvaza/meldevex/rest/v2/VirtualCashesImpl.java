/*
 * Exposes REST operations for virtual cash registers: the base class does the storage work, and
 * this class adds hooks around add, update and delete plus Docker container control on remote
 * engines. Container work (create, start, stop, delete) goes through the per-engine service that
 * `dockerEngineService.getVirtualCashService(ip)` returns. Create and start calls run inside
 * `CompletableFuture.runAsync`, so a response can return `true` before the container exists or is
 * running. Every deploy or start path first writes the container environment through `saveEnv`,
 * then starts the container, and then starts the REST upload service for loyalty-only cashes. When
 * `online.shop.auto.update.config` is true, the active-cash list is pushed to the online shop
 * after updates, deletes and single start or stop calls.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Multimap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import lombok.SneakyThrows;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.net.InetAddressUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Sort;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.ApiUtils;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.DockerEngine;
import su.obvaza.meldevex.core.cashregistry.domain.VirtualCash;
import su.obvaza.meldevex.core.cashregistry.domain.info.VposPorts;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.online.shop.OnlineShopClient;
import su.obvaza.meldevex.online.shop.VirtualCashList;
import su.obvaza.meldevex.rest.csv.VirtualCashCSV;
import su.obvaza.meldevex.rest.csv.VirtualCashCsvService;
import su.obvaza.meldevex.rest.service.SystemStateService;
import su.obvaza.meldevex.rest.v2.api.VirtualCashesApi;
import su.obvaza.meldevex.rest.v2.api.models.DockerEngineDto;
import su.obvaza.meldevex.rest.v2.api.models.ExtendedFilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.InlineResponse200Dto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.VirtualCashDto;
import su.obvaza.meldevex.rest.v2.api.models.VirtualCashStateDto;
import su.obvaza.meldevex.rest.v2.converter.filter.DockerContainerFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.VirtualCashesMapper;
import su.obvaza.meldevex.vpos.DockerEngineService;
import su.obvaza.meldevex.vpos.VirtualCashService;
import su.obvaza.meldevex.vpos.domain.VirtualCashState;
import su.obvaza.meldevex.vpos.domain.VirtualCashStateStatus;
import su.obvaza.exchange.preinit.RepositoryQueueAndMigrationKeeper;

/**
 * Spring bean that implements the generated `VirtualCashesApi` contract on top of
 * `BaseChildCashImpl`, which calls the overridden hooks below during its own add, update and
 * delete flows.
 */
@Component
public class VirtualCashesImpl extends BaseChildCashImpl<VirtualCash, VirtualCashDto> implements VirtualCashesApi.Interface {

    private static final Logger log = LoggerFactory.getLogger(VirtualCashesImpl.class);
    /**
     * Environment variable names that `createEnvMap` fills in for containers whose cash has
     * `serverDb` set.
     */
    private static final String MYSQLSERVER_SERVERDB = "MYSQLSERVER_SERVERDB";
    private static final String MYSQLSERVER_HOST = "MYSQLSERVER_HOST";
    private static final String MYSQLSERVER_PORT = "MYSQLSERVER_PORT";
    private static final String MYSQLSERVER_USER = "MYSQLSERVER_USER";
    private static final String MYSQLSERVER_PASSWORD = "MYSQLSERVER_PASSWORD";
    private static final String CATALOGFACTORY_DBNAME = "CATALOGFACTORY_DBNAME";
    private static final String DISCOUNT_DBNAME = "DISCOUNT_DBNAME";

    /**
     * Injected through the constructor. `prepareEntity` is called before save and delete, and
     * `prepareUpdateEntity` before update, each ahead of the matching base-class hook.
     */
    private final RepositoryQueueAndMigrationKeeper repositoryQueueAndMigrationKeeper;

    /**
     * Public field injected by bean name. `getRepository` and `getCustomRepository` cast this one
     * object to the two interfaces the base class needs, so the bean must implement both.
     */
    @Autowired
    @Qualifier("virtualCashRepositoryService")
    public VirtualCashRepository repository;

    @Autowired
    private DockerContainerFilterConverter dockerContainerFilterConverter;

    @Autowired
    private VirtualCashCsvService virtualCashCsvService;

    @Autowired
    private OnlineShopClient onlineShopClient;

    @Autowired
    private SystemStateService systemStateService;

    @Autowired
    private DockerEngineService dockerEngineService;

    /**
     * Read through `BooleanUtils.isTrue` everywhere, so both null and the default false turn the
     * online-shop push off.
     */
    @Value("${online.shop.auto.update.config:false}")
    private Boolean autoUpdateConfigOnOnlineShop;

    /**
     * The MySQL settings are used only by `createEnvMap`, and they reach a container only when its
     * cash has `serverDb` true.
     */
    @Value("${vpos.mysql.host:localhost}")
    private String vposMySqlHost;

    @Value("${vpos.mysql.port:3306}")
    private Integer vposMySqlPort;

    @Value("${vpos.mysql.user:netroot}")
    private String vposMySqlUser;

    @Value("${vpos.mysql.password:PLACEHOLDER_PASSWORD}")
    private String vposMySqlPassword;

    public VirtualCashesImpl(RepositoryQueueAndMigrationKeeper repositoryQueueAndMigrationKeeper) {
        this.repositoryQueueAndMigrationKeeper = repositoryQueueAndMigrationKeeper;
    }

    @Override
    protected PagingAndSortingRepository<VirtualCash, String> getRepository() {
        // Raw-type cast: `repository` is typed as `VirtualCashRepository` but is handed to the
        // base class as a paging repository keyed by String.
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<VirtualCash, String> getCustomRepository() {
        return (ObjectRepositoryCustom) repository;
    }

    /**
     * The base filters are set up first, then the `isDockerContainer` filter key gets its own
     * converter, and only after that does the base `postConstruct` run.
     */
    @Override
    @PostConstruct
    protected void initFilter() {
        super.initFilter();
        addCustomFilterConverter("isDockerContainer", dockerContainerFilterConverter);
        super.postConstruct();
    }

    @Override
    public void prepareBeforeAdd(VirtualCash virtualCash) throws Exception {
        // `serverDb` ends up true only when it was true and the cash is not loyalty-only. For
        // example, serverDb=true with onlyForLoyaltyCheck=true gives false, and serverDb=null
        // gives false.
        virtualCash.setServerDb(BooleanUtils.isTrue(virtualCash.getServerDb()) && BooleanUtils.isNotTrue(virtualCash.getOnlyForLoyaltyCheck()));
        DockerEngine dockerEngine = virtualCash.getDockerEngine();
        // When an engine is chosen, its free port capacity is checked first. Throwing here stops
        // the add before the keeper or the base class sees the entity.
        if (dockerEngine != null && !dockerEngineService.checkPortsAvailable(dockerEngine.getId(), virtualCash.getOnlyForLoyaltyCheck())) {
            throw new IllegalArgumentException("Number of available ports is exceeded");
        }
        repositoryQueueAndMigrationKeeper.prepareEntity(virtualCash, VirtualCash.class, RepositoryQueueAndMigrationKeeper.TypeOfOperation.SAVE);
        super.prepareBeforeAdd(virtualCash);
    }

    @Override
    public void postAdd(VirtualCashDto body, String baseId, Authentication principal, HttpServletRequest request) throws Exception {
        systemStateService.notifyAddedCash();
        super.postAdd(body, baseId, principal, request);
        if (body.getDockerEngine() != null
                && BooleanUtils.isTrue(body.getIsNeedToDeploy())
                && dockerEngineService.getVirtualCashService(body.getDockerEngine().getIp()).getDockerInfo() != null
        ) {
            DockerEngine dockerEngine = fromDto(body).getDockerEngine();
            String ip = dockerEngine.getIp();
            // The async task reloads the cash by `baseId`, writes its env, takes the first free
            // port set, creates and starts the container, and then saves the container id, engine
            // ip and ports back on the record.
            CompletableFuture.runAsync(() -> {
                // The container name is the code with its first underscore removed, so "_123"
                // becomes "123" and "a_b_c" becomes "ab_c". The other paths derive the name the
                // same way.
                String containerName = baseId.replaceFirst("_", "");
                VirtualCash virtualCash = repository.findByCode(baseId);
                saveEnv(containerName, ip, virtualCash);
                boolean isOnlyForLoyaltyCheck = virtualCash.getOnlyForLoyaltyCheck();
                VposPorts vposPorts = dockerEngineService.getFirstAvailableVposPorts(dockerEngine, isOnlyForLoyaltyCheck);
                String id = dockerEngineService.getVirtualCashService(ip)
                        .createContainerVpos(containerName, body.getIsNeedToRestart(), vposPorts, isOnlyForLoyaltyCheck);
                log.info("Docker with id={} created", id);
                dockerEngineService.getVirtualCashService(ip).startContainer(id);
                if(isOnlyForLoyaltyCheck) {
                    dockerEngineService.getVirtualCashService(ip).createRestUploadServiceFile(id);
                    dockerEngineService.getVirtualCashService(ip).startRestUploadService(id);
                }
                virtualCash.setContainerId(id);
                virtualCash.setIp(ip);
                setVirtualCashPorts(virtualCash, vposPorts);
                repository.save(virtualCash);
            });
        }
        // Runs on the request thread without waiting for the async deployment, so the online-shop
        // push it may trigger sees the record before the container id and ports are saved.
        postUpdate(baseId, null, principal, request);
    }

    /**
     * Copies the sync, ssh and rest ports every time. The discount unload port is copied only for
     * loyalty-only cashes, the only case where it is set on the entity.
     */
    private static void setVirtualCashPorts(VirtualCash virtualCash, VposPorts vposPorts) {
        virtualCash.setSyncPort(vposPorts.getSyncPort());
        virtualCash.setSshPort(vposPorts.getSshPort());
        virtualCash.setRestPort(vposPorts.getRestPort());
        if (virtualCash.getOnlyForLoyaltyCheck()) {
            virtualCash.setDiscountUnloadPort(vposPorts.getDiscountUnloadPort());
        }
    }

    @Override
    @SneakyThrows
    protected void postUpdate(String id, List<String> fields, Authentication principal, HttpServletRequest request) {
        super.postUpdate(id, fields, principal, request);
        // Delegates to the list overload with a one-element list, so single and bulk updates share
        // the same post-update path.
        postUpdate(Arrays.asList(id), fields);
        if (BooleanUtils.isTrue(autoUpdateConfigOnOnlineShop))
            sendVirtualCashConfigurationToOnlineShop(principal, request);
    }

    @Override
    protected void postUpdate(List<String> ids, List<String> fields) {
        super.postUpdate(ids, fields);
        // Reloads the updated cashes with the PLAIN converter before handing them to
        // `postUpdateAction`.
        List<VirtualCash> cashes = repository.findByIds(ids, ObjectConverterType.PLAIN);
        postUpdateAction(cashes);
    }

    @Override
    protected void beforeDelete(String id) {
        VirtualCash virtualCash = repository.findByCode(id);
        // The container is removed from its engine only when the record has a non-empty container
        // id and an engine. After that, the keeper and the base hook run whether or not a record
        // was found.
        if (virtualCash != null
                && StringUtils.isNotEmpty(virtualCash.getContainerId())
                && virtualCash.getDockerEngine() != null
        ) {
            dockerEngineService.getVirtualCashService(virtualCash.getDockerEngine().getIp()).deleteContainer(virtualCash.getContainerId());
        }
        repositoryQueueAndMigrationKeeper.prepareEntity(virtualCash, VirtualCash.class, RepositoryQueueAndMigrationKeeper.TypeOfOperation.DELETE);
        super.beforeDelete(id);
    }

    @Override
    @SneakyThrows
    protected void postDelete() {
        // Pushes to the online shop before the base `postDelete`, so the pushed list is built from
        // the repository after the record is gone.
        if (BooleanUtils.isTrue(autoUpdateConfigOnOnlineShop)) sendVirtualCashConfigurationToOnlineShop(null, null);
        super.postDelete();
    }

    @Override
    public SimpleBooleanDto startDockerContainerById(String id, Authentication principal, HttpServletRequest request) throws Exception {
        SimpleBooleanDto simpleBooleanDto = new SimpleBooleanDto();
        VirtualCash virtualCash = repository.findByCode(id);
        if (virtualCash != null && StringUtils.isNotEmpty(virtualCash.getContainerId())) {
            CompletableFuture.runAsync(() -> {
                String containerName = virtualCash.getCode().replaceFirst("_", "");
                String ip = virtualCash.getDockerEngine().getIp();
                saveEnv(containerName, ip, virtualCash);
                dockerEngineService.getVirtualCashService(ip).startContainer(virtualCash.getContainerId());
                if(virtualCash.getOnlyForLoyaltyCheck()) {
                    dockerEngineService.getVirtualCashService(ip).createRestUploadServiceFile(containerName);
                    dockerEngineService.getVirtualCashService(ip).startRestUploadService(containerName);
                }
            });
            simpleBooleanDto.setValue(true);
        }
        // Runs right away, not after the async start, so the container may not yet report ACTIVE
        // when the list is built.
        if (BooleanUtils.isTrue(autoUpdateConfigOnOnlineShop)) sendVirtualCashConfigurationToOnlineShop(null, null);
        return simpleBooleanDto;
    }

    @Override
    public SimpleBooleanDto stopDockerContainerById(String id, Authentication principal, HttpServletRequest request) throws Exception {
        SimpleBooleanDto simpleBooleanDto = new SimpleBooleanDto();
        VirtualCash virtualCash = repository.findByCode(id);
        if (virtualCash != null && StringUtils.isNotEmpty(virtualCash.getContainerId())) {
            CompletableFuture.runAsync(() -> {
                dockerEngineService.getVirtualCashService(virtualCash.getDockerEngine().getIp()).stopContainer(virtualCash.getContainerId());
            });
            simpleBooleanDto.setValue(true);
        }
        if (BooleanUtils.isTrue(autoUpdateConfigOnOnlineShop)) sendVirtualCashConfigurationToOnlineShop(null, null);
        return simpleBooleanDto;
    }

    @Override
    public VirtualCashStateDto getVirtualCashStateById(String id, Authentication principal, HttpServletRequest request) throws Exception {
        VirtualCashState virtualCashState = new VirtualCashState();
        virtualCashState.setId(id);
        VirtualCash virtualCash = repository.findByCode(id);
        if (virtualCash != null) {
            String containerId = virtualCash.getContainerId();
            if (StringUtils.isNotEmpty(containerId) && virtualCash.getDockerEngine() != null) {
                // For a container, the state object comes from the engine when it reports one. Load weight
                // and the loyalty flag are then added from the stored cash. An unknown code yields
                // a state holding only the id.
                VirtualCashState engineState = dockerEngineService.getVirtualCashService(virtualCash.getDockerEngine().getIp()).getVirtualCashState(containerId);
                if (engineState != null) {
                    virtualCashState = engineState;
                }
                // The flag is set to true even when the engine returns no state, in which case the
                // object still holds only the id.
                virtualCashState.setIsDockerContainer(true);
            } else {
                virtualCashState.setIsDockerContainer(false);
            }
            virtualCashState.setLoadWeight(virtualCash.getLoadWeight());
            virtualCashState.setOnlyForLoyaltyCheck(virtualCash.getOnlyForLoyaltyCheck());
        }
        return getMapper().map(virtualCashState, VirtualCashStateDto.class);
    }

    @Override
    public void sendVirtualCashConfigurationToOnlineShop(Authentication principal, HttpServletRequest request) throws Exception {
        try {
            VirtualCashList virtualCashList = new VirtualCashList();
            virtualCashList.setVirtualCashes(findActiveVirtualCashes());
            onlineShopClient.getApi().updateVirtualCashesConfig(virtualCashList).execute();
        } catch (IOException e) {
            log.error("Error while sendind virtual cashes to online shop service");
        }
    }

    @Override
    public List<VirtualCashDto> findActiveVirtualCashes(Authentication principal, HttpServletRequest request) throws Exception {
        return toDto(findActiveVirtualCashes());
    }

    /**
     * The result lists non-loyalty containers first, keeping only those whose engine reports
     * ACTIVE (one remote state query per container). After them come non-loyalty cashes that have
     * an ip but no container; these are included without any state check.
     */
    private List<VirtualCash> findActiveVirtualCashes() {
        List<VirtualCash> result = new ArrayList<>();
        List<VirtualCash> dockerContainers = repository.findByContainerIdIsNotNullAndOnlyForLoyaltyCheckIsNotTrue();
        result.addAll(dockerContainers.stream().filter(item -> {
            VirtualCashState virtualCashState = dockerEngineService.getVirtualCashService(item.getDockerEngine().getIp()).getVirtualCashState(item.getContainerId());
            return virtualCashState != null && virtualCashState.getStatus() == VirtualCashStateStatus.ACTIVE;
        }).collect(Collectors.toList()));
        result.addAll(repository.findByContainerIdIsNullAndIpIsNotNullAndOnlyForLoyaltyCheckIsNotTrue());
        return result;
    }

    @Override
    public SimpleLongDto extendedCount(ExtendedFilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
        log.trace("body={}", body);
        return new SimpleLongDto().value(
                (long) repository.countByFilters(fromExtendedDtoFilterToInternalFilter(body, principal, request), null));
    }

    @Override
    public List<VirtualCashDto> extendedFind(ExtendedFilteredRequestDto body, Integer offset, Integer size, String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        Multimap<String, AbstractFilter> filter = fromExtendedDtoFilterToInternalFilter(body, principal, request);
        Sort sort = ApiUtils.convertToSort(body, this);
        ObjectConverterType objectConverterType = getObjectConverterTypeByName(converterType);
        List<VirtualCashDto> result = toDto(
                repository.findByFiltersWithPagingAndSorting(filter, null, offset, size, sort, objectConverterType));
        extendCashes(result, converterType);
        return result;
    }

    @Override
    public InlineResponse200Dto export(ExtendedFilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // Loads with offset 0, size 0 and the FULL converter, then enriches again with EXTENDED
        // before the CSV service writes the rows.
        List<VirtualCashDto> data = extendedFind(body, 0, 0, ObjectConverterType.FULL.name(), principal, request);
        extendCashes(data, ObjectConverterType.EXTENDED.name());
        return virtualCashCsvService.export(VirtualCashDto.class, VirtualCashCSV.class, data);
    }

    @Override
    public SimpleBooleanDto asyncStopDockerContainersByIds(List<String> ids, Authentication principal, HttpServletRequest request) throws Exception {
        SimpleBooleanDto simpleBooleanDto = new SimpleBooleanDto();
        // The repository returns only the cashes among `ids` that have a container id. Unknown ids
        // or ids without a container are dropped silently, and the method still returns `true`.
        List<VirtualCash> virtualCashes = repository.findByCodeInAndContainerIdIsNotNull(ids);
        CompletableFuture.runAsync(() -> {
            virtualCashes.forEach(item -> dockerEngineService.getVirtualCashService(item.getDockerEngine().getIp()).stopContainer(item.getContainerId()));
        });
        simpleBooleanDto.setValue(true);
        return simpleBooleanDto;
    }

    @Override
    public SimpleBooleanDto asyncStartDockerContainersByIds(List<String> ids, Authentication principal, HttpServletRequest request) throws Exception {
        SimpleBooleanDto simpleBooleanDto = new SimpleBooleanDto();
        List<VirtualCash> virtualCashes = repository.findByCodeInAndContainerIdIsNotNull(ids);
        // A single async task starts the matched containers one after another through `startVpos`.
        CompletableFuture.runAsync(() -> virtualCashes.forEach(this::startVpos));
        simpleBooleanDto.setValue(true);
        return simpleBooleanDto;
    }

    @Override
    public SimpleBooleanDto createDockerContainerById(String id, Authentication principal, HttpServletRequest request) throws Exception {
        SimpleBooleanDto simpleBooleanDto = new SimpleBooleanDto();
        VirtualCash virtualCash = repository.findByCode(id);
        DockerEngine dockerEngine = virtualCash != null ? virtualCash.getDockerEngine() : null;
        if (virtualCash != null && dockerEngine != null) {
            String ip = dockerEngine.getIp();
            if (ip != null && InetAddressUtils.isIPv4Address(ip)) {
                // Follows the same deployment steps as `postAdd`, except that the restart flag
                // passed to `createContainerVpos` is always true and the already-loaded entity is
                // used instead of a fresh reload.
                CompletableFuture.runAsync(() -> {
                    String containerName = id.replaceFirst("_", "");
                    saveEnv(containerName, ip, virtualCash);
                    boolean isOnlyForLoyaltyCheck = virtualCash.getOnlyForLoyaltyCheck();
                    VposPorts vposPorts = dockerEngineService.getFirstAvailableVposPorts(dockerEngine, isOnlyForLoyaltyCheck);
                    String containerId = dockerEngineService.getVirtualCashService(ip)
                            .createContainerVpos(containerName, true, vposPorts, isOnlyForLoyaltyCheck);
                    log.info("Docker with id={} created", containerId);
                    dockerEngineService.getVirtualCashService(ip).startContainer(containerId);
                    if(isOnlyForLoyaltyCheck) {
                        dockerEngineService.getVirtualCashService(ip).createRestUploadServiceFile(containerName);
                        dockerEngineService.getVirtualCashService(ip).startRestUploadService(containerName);
                    }
                    virtualCash.setContainerId(containerId);
                    virtualCash.setIp(ip);
                    setVirtualCashPorts(virtualCash, vposPorts);
                    repository.save(virtualCash);
                });
                simpleBooleanDto.setValue(true);
            } else {
                throw new IllegalArgumentException(String.format("Error while creating docker container with name %s. Ip address: %s not valid", id, ip));
            }
        } else {
            throw new IllegalArgumentException(String.format("There are no virtual cashes with id %s found", id));
        }
        return simpleBooleanDto;
    }

    @Override
    public void deleteWithoutContainer(String id, Authentication principal, HttpServletRequest request) throws Exception {
        checkForDelete(id, principal, request);
        VirtualCash virtualCash = repository.findByCode(id);
        repositoryQueueAndMigrationKeeper.prepareEntity(virtualCash, VirtualCash.class, RepositoryQueueAndMigrationKeeper.TypeOfOperation.DELETE);
        super.beforeDelete(id);
        getRepository().delete(id);
        postDelete();
    }

    @Override
    public void prepareBeforeUpdate(VirtualCash obj, String id, List<String> updateFields) throws Exception {
        // A missing load weight defaults to 1 before the keeper and the base class see the update.
        if (obj != null && obj.getLoadWeight() == null) {
            obj.setLoadWeight(1);
        }
        repositoryQueueAndMigrationKeeper.prepareUpdateEntity(ImmutableSet.of(id), obj, updateFields, VirtualCash.class);
        super.prepareBeforeUpdate(obj, id, updateFields);
    }

    @Override
    public void setDockerEngineOnContainerCreate(DockerEngineDto dockerEngine, String id, Authentication principal, HttpServletRequest request) throws Exception {
        VirtualCash virtualCash = repository.findOne(id);
        virtualCash.setDockerEngine(getMapper().map(dockerEngine, DockerEngine.class));
        repository.update(Arrays.asList(id), virtualCash, Arrays.asList("dockerEngine"));
    }

    @Override
    protected DtoMapper<VirtualCash, VirtualCashDto> getMapStructMapper() {
        return VirtualCashesMapper.INSTANCE;
    }

    /**
     * Reads the catalog factory and discount database names from the cash before looking up the
     * engine service. If no service exists for the ip, it logs and returns, and the calling path
     * still goes on to start the container.
     */
    private void saveEnv(String containerName, String ip, VirtualCash virtualCash) {
        Boolean serverDb = virtualCash.getServerDb();
        String catalogFactoryDbName = virtualCash.getCatalogFactoryDb().getValue();
        String discountDbName = virtualCash.getDiscountDb().getValue();
        boolean isOnlyForLoyaltyCheck = virtualCash.getOnlyForLoyaltyCheck();

        VirtualCashService virtualCashService = dockerEngineService.getVirtualCashService(ip);
        if (virtualCashService == null) {
            log.error("VirtualCashService not found for ip {}", ip);
            return;
        }
        virtualCashService.saveContainerEnv(
                containerName,
                BooleanUtils.isTrue(serverDb) ? createEnvMap(serverDb, catalogFactoryDbName, discountDbName) : Collections.emptyMap(),
                isOnlyForLoyaltyCheck
        );
    }

    /**
     * Always yields seven entries. `MYSQLSERVER_SERVERDB` is "true" on every call because
     * `saveEnv` calls this only when `serverDb` is true, and the port is turned into text, so 3306
     * becomes "3306".
     */
    private Map<String, String> createEnvMap(Boolean serverDb, String catalogFactoryDbName, String discountDbName) {
        Map<String, String> envMap = new HashMap<>();
        envMap.put(MYSQLSERVER_SERVERDB, String.valueOf(BooleanUtils.isTrue(serverDb)));
        envMap.put(MYSQLSERVER_HOST, vposMySqlHost);
        envMap.put(MYSQLSERVER_PORT, vposMySqlPort.toString());
        envMap.put(MYSQLSERVER_USER, vposMySqlUser);
        envMap.put(MYSQLSERVER_PASSWORD, vposMySqlPassword);
        envMap.put(CATALOGFACTORY_DBNAME, catalogFactoryDbName);
        envMap.put(DISCOUNT_DBNAME, discountDbName);
        return envMap;
    }

    /**
     * Starts the container by its stored container id, but addresses the upload-service calls by
     * the derived container name. It runs synchronously inside the caller's async task.
     */
    private void startVpos(VirtualCash virtualCash) {
        String containerName = virtualCash.getCode().replaceFirst("_", "");
        String ip = virtualCash.getDockerEngine().getIp();
        saveEnv(containerName, ip, virtualCash);
        dockerEngineService.getVirtualCashService(ip).startContainer(virtualCash.getContainerId());
        if(virtualCash.getOnlyForLoyaltyCheck()) {
            dockerEngineService.getVirtualCashService(ip).createRestUploadServiceFile(containerName);
            dockerEngineService.getVirtualCashService(ip).startRestUploadService(containerName);
        }
    }
}
