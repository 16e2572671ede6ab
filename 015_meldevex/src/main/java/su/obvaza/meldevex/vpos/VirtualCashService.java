/*
 * Operations a virtual cash runtime performs against one Docker engine: pulling images, creating,
 * starting, stopping and deleting containers, managing volumes and container environments, and
 * reading engine info and container addresses. Instances are obtained per engine IP through
 * DockerEngineServiceImpl, which passes the IP as a bean argument.
 */
package su.obvaza.meldevex.vpos;

import com.github.dockerjava.api.model.Info;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import su.obvaza.meldevex.core.cashregistry.domain.info.VposPorts;
import su.obvaza.meldevex.vpos.domain.VirtualCashState;

public interface VirtualCashService {
     boolean startContainer(String containerId);
     boolean stopContainer(String containerId);
     boolean checkAndPullImage(String image);
     String createContainerVpos(
                    String image, boolean isGettingRemoteFiles,
                    VposPorts vposPorts, boolean isTest);
     /**
      * VposPorts built by DockerEngineServiceImpl has a null discount unload port unless
      * loyalty-check mode was requested, so an implementation may receive that null here.
      */
     Optional<String> createContainer(
            String containerName, String image,
            boolean privileged, Collection<String> env, List<String> volumeNames,
            boolean isRestart, VposPorts vposPorts, boolean isDiscountsUnloadDirPresent);
     void deleteContainer(String id);
     Info getDockerInfo();
     VirtualCashState getVirtualCashState(String ip);
     String getContainerIp(String containerId);
     void saveContainerEnv(String contId, Map<String, String> env, boolean add);
     boolean checkAndCreateVolume(String volName);
     boolean checkRunningContainer(String image);
     Optional<String> getContainerEnvId();
     Optional<String> createContainerEnv(boolean isDebug);
     Collection<String> getIpContainers();
     void createRestUploadServiceFile(String ipCont);
     void startRestUploadService(String ipCont);
}
