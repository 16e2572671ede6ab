/*
 * Keeps one VirtualCashService per Docker engine IP and hands out host ports for virtual cash
 * containers from an engine's configured range. init fills a synchronized map from every stored
 * engine, and getVirtualCashService fills gaps lazily. Port allocation subtracts the ports already
 * recorded for an engine's virtual cashes from its inclusive range and gives out the lowest free
 * ones. Short-lived TCP clients probe engines, and virtual cashes can be repointed to an engine in
 * one partial update.
 */
package su.obvaza.meldevex.vpos;

import com.github.dockerjava.api.DockerClient;
import com.github.dockerjava.api.model.Info;
import com.github.dockerjava.core.DefaultDockerClientConfig;
import com.github.dockerjava.core.DockerClientConfig;
import com.github.dockerjava.core.DockerClientImpl;
import com.github.dockerjava.httpclient5.ApacheDockerHttpClient;
import com.github.dockerjava.transport.DockerHttpClient;

import java.io.IOException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.core.cashregistry.domain.DockerEngine;
import su.obvaza.meldevex.core.cashregistry.domain.VirtualCash;
import su.obvaza.meldevex.core.cashregistry.domain.info.VposPorts;
import su.obvaza.meldevex.core.cashregistry.domain.tree.ObjectIdFilter;
import su.obvaza.meldevex.core.cashregistry.repository.DockerEngineRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;

@Service
public class DockerEngineServiceImpl implements DockerEngineService {
    private static final Logger log = LoggerFactory.getLogger(DockerEngineServiceImpl.class);
    @Autowired
    private BeanFactory beanFactory;
    /**
     * Keyed by engine IP; a later put for the same IP replaces the earlier service. Assigned in
     * init, so it is null until the post-construct step runs.
     */
    private Map<String, VirtualCashService> dockerClientMap;
    /**
     * Appended to every engine IP in createDockerClient; 2375 when the property is absent.
     */
    @Value("${docker.default.engine.port:2375}")
    private Integer defaultDockerEnginePort;
    @Autowired
    private DockerEngineRepository dockerEngineRepository;
    @Autowired
    @Qualifier(value = "virtualCashRepositoryService")
    public VirtualCashRepository virtualCashRepository;

    @Override
    public Info getDockerInfo(DockerClient dockerClient) {
        return dockerClient.infoCmd().exec();
    }

    @Override
    public void addNewDockerClient(DockerEngine dockerEngine, DockerClient dockerClient) {
        // The IP is passed as a bean constructor argument, so the resulting service is bound to
        // that engine.
        VirtualCashService virtualCashService = beanFactory
                .getBean(VirtualCashService.class, dockerEngine.getIp());
        dockerClientMap.put(dockerEngine.getIp(), virtualCashService);
    }

    @Override
    public synchronized VirtualCashService getVirtualCashService(String ip) {
        VirtualCashService virtualCashService = dockerClientMap.get(ip);
        if (virtualCashService != null) {
            return virtualCashService;
        }
        try {
            log.debug("Попытка создать сервис для Docker Engine c ip {}", ip);
            virtualCashService = beanFactory.getBean(VirtualCashService.class, ip);
            dockerClientMap.put(ip, virtualCashService);
        } catch (RuntimeException e) {
            log.warn("не удалось создать сервис для взаимодействия с Docker Engine с ip {}: {}",
                    ip, e.getMessage(), e);
        }
        return virtualCashService;
    }

    @Override
    public VposPorts getFirstAvailableVposPorts(DockerEngine dockerEngine, boolean isOnlyForLoyaltyCheck) {
        List<Integer> occupiedPorts = getOccupiedPorts(dockerEngine.getId());
        return getVposPorts(dockerEngine, occupiedPorts, isOnlyForLoyaltyCheck);
    }

    private List<Integer> getOccupiedPorts(String id) {
        return virtualCashRepository.findPortsByDockerEngineId(id);
    }

    @Override
    public Boolean dockerVposPortsIsEnoughForDockerEngine(Integer portRangeStart, Integer portRangeEnd) {
        // The range is inclusive at both ends, so 10000 to 10003 counts 4 ports.
        return portRangeEnd - portRangeStart + 1 >= VposPorts.getColumnCountThatAreEnoughForDockerEngine();
    }

    private static VposPorts getVposPorts(DockerEngine dockerEngine, List<Integer> occupiedPorts,
                                          boolean isOnlyForLoyaltyCheck) {
        List<Integer> availablePorts = getAvailablePorts(occupiedPorts, dockerEngine.getPortRangeStart(),
                dockerEngine.getPortRangeEnd());
        if (checkIfPortsAmountIsEnough(availablePorts, isOnlyForLoyaltyCheck)) {
            // Each call removes the current lowest free port, so this order fixes the mapping:
            // with range 10000–10005 and 10001 occupied, sync gets 10000, ssh 10002, rest 10003,
            // and the discount port gets 10004 only when isOnlyForLoyaltyCheck is true, otherwise
            // null.
            Integer syncPort = getFirstAvailablePort(availablePorts);
            Integer sshPort = getFirstAvailablePort(availablePorts);
            Integer restPort = getFirstAvailablePort(availablePorts);
            Integer discountUnloadPort = isOnlyForLoyaltyCheck
                    ? getFirstAvailablePort(availablePorts)
                    : null;
            return new VposPorts(syncPort, sshPort, restPort, discountUnloadPort);
        }
        // Reached when the free list is smaller than VposPorts.getColumnCount for the requested
        // mode; nothing is reserved because the list is local.
        throw new IllegalArgumentException("Available ports amount is exceeded");
    }

    private static List<Integer> getAvailablePorts(List<Integer> occupiedPorts, Integer portRangeStart, Integer portRangeEnd) {
        List<Integer> availablePorts = new ArrayList<>();
        // Bounds are inclusive; if start exceeds end the result is empty.
        for (int i = portRangeStart; i <= portRangeEnd; i++) {
            if (!occupiedPorts.contains(i)) {
                availablePorts.add(i);
            }
        }
        return availablePorts;
    }

    private static boolean checkIfPortsAmountIsEnough(List<Integer> availablePorts, boolean isOnlyForLoyaltyCheck) {
        return availablePorts.size() >= VposPorts.getColumnCount(isOnlyForLoyaltyCheck);
    }

    private static Integer getFirstAvailablePort(List<Integer> availablePorts) {
        // Removing from the front makes repeated calls return distinct ascending ports; on an
        // empty list remove throws, which the size check before it prevents.
        return availablePorts.remove(0);
    }

    @Override
    public Boolean checkPortsAvailable(String dockerEngineId, boolean isOnlyForLoyaltyCheck) {
        // Only counts free ports and reserves nothing, so the answer can change before a later
        // allocation.
        List<Integer> availablePorts = getDockerEngineAvailablePorts(dockerEngineId);
        return checkIfPortsAmountIsEnough(availablePorts, isOnlyForLoyaltyCheck);
    }

    private List<Integer> getDockerEngineAvailablePorts(String dockerEngineId) {
        DockerEngine dockerEngine = dockerEngineRepository.findDockerEngineById(dockerEngineId);
        List<Integer> occupiedPorts = getOccupiedPorts(dockerEngine.getId());
        return getAvailablePorts(occupiedPorts, dockerEngine.getPortRangeStart(), dockerEngine.getPortRangeEnd());
    }

    @PostConstruct
    private void init() {
        // The synchronized wrapper guards puts from addNewDockerClient and getVirtualCashService;
        // an exception from getBean in this loop is not caught and fails this bean's startup.
        dockerClientMap = Collections.synchronizedMap(new HashMap<>());
        for (DockerEngine dockerEngine : dockerEngineRepository.findAll()) {
            VirtualCashService virtualCashService = beanFactory
                    .getBean(VirtualCashService.class, dockerEngine.getIp());
            dockerClientMap.put(dockerEngine.getIp(), virtualCashService);
        }
    }

    @Override
    public DockerClient createDockerClient(String ip) {
        DockerClientConfig dockerClientConfig = DefaultDockerClientConfig
                .createDefaultConfigBuilder()
                .withDockerHost(String.format("tcp://%s:%s", ip, defaultDockerEnginePort))
                .build();
        DockerHttpClient dockerHttpClient = new ApacheDockerHttpClient.Builder()
                .dockerHost(dockerClientConfig.getDockerHost())
                .build();
        return DockerClientImpl.getInstance(dockerClientConfig, dockerHttpClient);
    }

    @Override
    public void updateVirtualCashesDockerEngine(DockerEngine dockerEngine, String dockerEngineId) {
        // Selects cashes by the dockerEngineId argument, not by dockerEngine's own id, so cashes
        // can be moved from one engine record to another.
        Set<String> virtualCashCodes = virtualCashRepository
                .findIds(new FilterBuilder()
                        .add("dockerEngine", new ObjectIdFilter()
                                .addReferenceId(dockerEngineId)
                                .exclude(false))
                        .build());
        // A blank template carrying only the new engine and its IP; the field list limits the
        // update to those two properties on every selected cash.
        VirtualCash virtualCash = new VirtualCash();
        virtualCash.setDockerEngine(dockerEngine);
        virtualCash.setIp(dockerEngine.getIp());
        virtualCashRepository.update(virtualCashCodes, virtualCash, Arrays.asList("dockerEngine", "ip"));
    }

    @Override
    public Boolean isDockerEngineAvailable(String ip) {
        // Builds a fresh client on every call and closes it afterwards. Connection errors from the
        // info command propagate to the caller.
        DockerClient dockerClient = createDockerClient(ip);
        try {
            Info dockerInfo = getDockerInfo(dockerClient);
            // Returns true or throws: a null info result becomes IllegalArgumentException, so
            // false is never returned.
            if (dockerInfo == null) {
                throw new IllegalArgumentException("Docker engine unavailable");
            }
            return true;
        } finally {
            // Close failures are only logged, so they cannot replace the result or the exception
            // from the probe.
            try {
                dockerClient.close();
            } catch (IOException e) {
                log.warn("Docker client close failed for ip {}: {}", ip, e.getMessage(), e);
            }
        }
    }

    @Override
    public Map<String, VirtualCashService> getDockerClientMap() {
        // Returns the live synchronized map, not a copy; callers iterating it must synchronize on
        // the map, as Collections.synchronizedMap requires.
        return dockerClientMap;
    }
}
