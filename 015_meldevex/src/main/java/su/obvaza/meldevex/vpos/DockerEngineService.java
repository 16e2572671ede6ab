/*
 * Contract for tracking Docker engines by IP, building clients for them, and allocating and
 * checking host ports for virtual cash containers inside an engine's port range.
 */
package su.obvaza.meldevex.vpos;

import com.github.dockerjava.api.DockerClient;
import com.github.dockerjava.api.model.Info;

import java.util.Map;

import su.obvaza.meldevex.core.cashregistry.domain.DockerEngine;
import su.obvaza.meldevex.core.cashregistry.domain.info.VposPorts;

public interface DockerEngineService {
    Info getDockerInfo(DockerClient dockerClient);

    void addNewDockerClient(DockerEngine dockerEngine, DockerClient dockerClient);

    DockerClient createDockerClient(String ip);

    VirtualCashService getVirtualCashService(String ip);

    /**
     * isOnlyForLoyaltyCheck changes how many free ports are required and whether a discount unload
     * port is assigned.
     */
    VposPorts getFirstAvailableVposPorts(DockerEngine dockerEngine, boolean isOnlyForLoyaltyCheck);

    Boolean checkPortsAvailable(String dockerEngineId, boolean isOnlyForLoyaltyCheck);

    Boolean dockerVposPortsIsEnoughForDockerEngine(Integer portRangeStart, Integer portRangeEnd);

    void updateVirtualCashesDockerEngine(DockerEngine dockerEngine, String dockerEngineId);

    Boolean isDockerEngineAvailable(String ip);

    Map<String, VirtualCashService> getDockerClientMap();
}
