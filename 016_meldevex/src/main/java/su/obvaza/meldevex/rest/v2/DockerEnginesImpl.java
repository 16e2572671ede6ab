/*
 * Provides REST operations for docker engine records on top of LocalBaseImpl, which gets the
 * String id accessors, both repository views and the DTO mapper from the overrides here.
 * checkForAdd validates a new engine: its IP must be unused among docker engines and not loopback,
 * and its port range must be large enough. postAdd registers a docker client for the engine with
 * DockerEngineService. prepareBeforeUpdate checks the engine and refreshes its virtual cashes and
 * client before the base update preparation runs. Three check endpoints wrap single
 * DockerEngineService answers in SimpleBooleanDto so a client can test input before saving.
 */
package su.obvaza.meldevex.rest.v2;

import java.net.InetAddress;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.DockerEngine;
import su.obvaza.meldevex.core.cashregistry.repository.DockerEngineRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.rest.v2.api.DockerEnginesApi;
import su.obvaza.meldevex.rest.v2.api.models.DockerEngineDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.mapper.DockerEnginesMapper;
import su.obvaza.meldevex.vpos.DockerEngineService;

/**
 * Controller for manage docker engines 
 * */
@Component
public class DockerEnginesImpl extends LocalBaseImpl<DockerEngine, DockerEngineDto, String, String> implements DockerEnginesApi.Interface {

    private static final int MAX_AMOUNT_SUBNET_IPS = 256;

    @Autowired
    private DockerEngineRepository repository;

    @Autowired
    private DockerEngineService dockerEngineService;

    @Autowired
    private SettingsHolder settingsHolder;

    /**
     * These id accessors let LocalBaseImpl read and write the engine's String id on both the
     * domain object and the DTO without knowing their types.
     */
    @Override
    protected String getId(DockerEngine obj) {
        return obj.getId();
    }

    @Override
    public String getIdForDTO(DockerEngineDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(DockerEngineDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<DockerEngine, String> getRepository() {
        return repository;
    }

    /**
     * The same repository bean is returned for both the paging view and the custom filtering view.
     */
    @Override
    public ObjectRepositoryCustom<DockerEngine, String> getCustomRepository() {
        return repository;
    }

    @Override
    protected void checkForAdd(DockerEngineDto body) throws Exception{
        // Base validation runs first. The steps below then go from a stored-data lookup to a port
        // range check, to address resolution, and last to contacting the engine. A body that fails
        // an earlier step never reaches the later ones.
        super.checkForAdd(body);

        String ip = body.getIp();
        if (repository.existsByIp(ip)) {
            throw new IllegalArgumentException("Docker engine with same IP already exist");
        }

        if(!dockerEngineService.dockerVposPortsIsEnoughForDockerEngine(body.getPortRangeStart(), body.getPortRangeEnd())) {
            throw new IllegalArgumentException("Ports amount is not enough to create the cluster!");
        }

        // getByName may perform a DNS lookup for a host name and throws UnknownHostException for
        // input it cannot resolve. That exception leaves this method unchanged. A null ip resolves
        // to the loopback address, so if it gets this far it is rejected as loopback.
        InetAddress ipAddress = InetAddress.getByName(ip);
        if (ipAddress.isLoopbackAddress()) {
            throw new IllegalArgumentException("Can't create docker engine with loopback ip as host");
        }

        // The engine at the given IP is contacted only after every local check has passed.
        dockerEngineService.isDockerEngineAvailable(ip);
    }

    @Override
    public void postAdd(DockerEngineDto body, String baseId, Authentication principal, HttpServletRequest request) throws Exception {
        super.postAdd(body, baseId, principal, request);

        // A domain object is rebuilt from the body with fromDto and paired with a newly created
        // client for the body's IP.
        dockerEngineService.addNewDockerClient(fromDto(body), dockerEngineService.createDockerClient(body.getIp()));
    }

    /**
     * Checks that the ports of the docker engine are available on the host machine.
     */
    @Override
    public SimpleBooleanDto checkDockerEnginePortsAvailable(String id, Boolean isOnlyForLoyaltyCheck,
            Authentication principal, HttpServletRequest request) throws Exception {
        SimpleBooleanDto arePortsAvailable = new SimpleBooleanDto();
        // The id and the isOnlyForLoyaltyCheck flag are passed to the service unchanged, and the
        // boolean it returns becomes the DTO value.
        arePortsAvailable.setValue(dockerEngineService.checkPortsAvailable(id, isOnlyForLoyaltyCheck));
        return arePortsAvailable;
    }

    /**
     * Checks that the ports in range are enough to create a new cluster.
     */
    @Override
    public SimpleBooleanDto checkDockerEngineVposPortsIsEnough(Integer portRangeStart, Integer portRangeEnd,
            Authentication principal, HttpServletRequest request) throws Exception {
        SimpleBooleanDto isEnough = new SimpleBooleanDto();
        // This is the same port-range test that checkForAdd applies, so a true answer here means
        // that check will pass for these bounds.
        isEnough.setValue(dockerEngineService.dockerVposPortsIsEnoughForDockerEngine(portRangeStart, portRangeEnd));
        return isEnough;
    }

    /** 
     * Check that docker engine available.
     */
    @Override
    public SimpleBooleanDto checkDockerEngineAvailable(String ip,
            Authentication principal, HttpServletRequest request) throws Exception {
        SimpleBooleanDto isAvailable = new SimpleBooleanDto();
        isAvailable.setValue(dockerEngineService.isDockerEngineAvailable(ip));
        return isAvailable;
    }

    @Override
    protected DtoMapper<DockerEngine, DockerEngineDto> getMapStructMapper() {
        return DockerEnginesMapper.INSTANCE;
    }

    @Override
    public void prepareBeforeUpdate(DockerEngineDto body, String id, Authentication principal,
            HttpServletRequest request) throws Exception {
        // The order is: check the engine, update the virtual cashes and client, then run the base
        // preparation. Service-side state therefore changes before the base class handles the
        // update.
        dockerEngineService.isDockerEngineAvailable(body.getIp());
        updateVirtualCashes(body, id);
        super.prepareBeforeUpdate(body, id, principal, request);
    }

    private void updateVirtualCashes(DockerEngineDto body, String id) {
        // fromDto is called once per service call, so each call gets its own domain object. The
        // virtual-cash update receives the path id, while the new client is built from the body's
        // IP.
        dockerEngineService.updateVirtualCashesDockerEngine(fromDto(body), id);
        dockerEngineService.addNewDockerClient(fromDto(body), dockerEngineService.createDockerClient(body.getIp()));
    }
}
