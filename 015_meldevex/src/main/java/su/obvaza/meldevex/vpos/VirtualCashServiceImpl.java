/*
 * Manages virtual cash-register containers on a Docker host through the injected docker-java
 * client. It pulls images on demand, creates containers with a restart policy, port mappings,
 * volume binds and environment, then starts, stops, removes and inspects them and reports run
 * state and memory. Per-register settings live in a shared named volume. A helper container mounts
 * that volume, and saveContainerEnv finds or creates it, starts it if needed and writes a .env
 * file per register name by running shell commands inside it. createContainerVpos mounts the same
 * volume and passes that register's folder as PATH_ENV, so each register sees the file written
 * under its own name.
 */
package su.obvaza.meldevex.vpos;

import com.github.dockerjava.api.DockerClient;
import com.github.dockerjava.api.command.CreateContainerCmd;
import com.github.dockerjava.api.command.CreateContainerResponse;
import com.github.dockerjava.api.command.CreateVolumeCmd;
import com.github.dockerjava.api.command.InspectContainerCmd;
import com.github.dockerjava.api.command.InspectContainerResponse;
import com.github.dockerjava.api.command.InspectImageResponse;
import com.github.dockerjava.api.command.InspectVolumeCmd;
import com.github.dockerjava.api.command.PullImageResultCallback;
import com.github.dockerjava.api.exception.ConflictException;
import com.github.dockerjava.api.exception.DockerException;
import com.github.dockerjava.api.exception.NotFoundException;
import com.github.dockerjava.api.model.Bind;
import com.github.dockerjava.api.model.Container;
import com.github.dockerjava.api.model.ContainerNetwork;
import com.github.dockerjava.api.model.HostConfig;
import com.github.dockerjava.api.model.Info;
import com.github.dockerjava.api.model.MemoryStatsConfig;
import com.github.dockerjava.api.model.Network;
import com.github.dockerjava.api.model.PortBinding;
import com.github.dockerjava.api.model.RestartPolicy;
import com.github.dockerjava.api.model.Statistics;
import com.github.dockerjava.api.model.StatsConfig;
import com.github.dockerjava.api.model.TaskState;
import com.github.dockerjava.core.InvocationBuilder;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.core.cashregistry.domain.info.VposPorts;
import su.obvaza.meldevex.vpos.domain.VirtualCashState;
import su.obvaza.meldevex.vpos.domain.VirtualCashStateStatus;

@Service
public class VirtualCashServiceImpl implements VirtualCashService {

    private static final Logger log = LoggerFactory.getLogger(VirtualCashServiceImpl.class);
    /**
     * Separates key from value both in the PATH_ENV variable and in every line of the .env files
     * built by joinEnvParam.
     */
    private static final String DELIMETER = "=";
    private static final String ALPINE_NAME = "alpine";
    private static final String ALPINE_VERSION = "3.6-local";
    /**
     * Binds the host Docker socket at the same path inside the container, so processes in the
     * container can reach the host's Docker daemon.
     */
    private static final String SOCKET_VOLUME = "/var/run/docker.sock:/var/run/docker.sock";
    private static final String SLASH = "/";
    private static final String PATH_ENV_PARAM = "PATH_ENV";
    /**
     * Host port comes first and container port second, the order PortBinding.parse reads; for
     * example "2201:22" publishes container port 22 on host port 2201.
     */
    public static final String BIND_PORT_PATTERN = "%s:%s";

    private final DockerClient dockerClient;

    @Value("${docker.registry.address:dockerregistry.example:2443}")
    private String dockerRegistryAddress;

    @Value("${docker.image.name:obvaza-vpos}")
    private String imageName;

    @Value("${docker.image.default.version:latest}")
    private String defaultImageVersion;

    /**
     * Container-side ports, kept as strings because they are only formatted into binding specs;
     * the host side of each binding comes from the VposPorts passed per register.
     */
    @Value("${docker.virtual.cash.sync.port:7795}")
    private String syncPort;

    @Value("${docker.virtual.cash.ssh.port:22}")
    private String sshPort;

    @Value("${docker.virtual.cash.rest.port:8090}")
    private String restPort;

    @Value("${docker.virtual.cash.discount.unload.port:28080}")
    private String discountUnloadPort;

    /**
     * Optional extra bind spec added to every register container; the SpEL null default means no
     * extra bind unless the property is set.
     */
    @Value("${docker.volume.path:#{null}}")
    private String defaultVolumePath;

    /**
     * Name given to the helper container, and also the name filter getContainerEnvId uses to find
     * it again.
     */
    @Value("${docker.vpos.env.container.name:update-vpos-env}")
    private String updateVposEnvName;

    /**
     * Volume name that is also the mount point, for example "/vpos-env", in both the helper and
     * the register containers.
     */
    @Value("${docker.vpos.env.volume.name:vpos-env}")
    private String volumeVposEnv;

    public VirtualCashServiceImpl(DockerClient dockerClient) {
        this.dockerClient = dockerClient;
    }

    @Override
    public boolean checkAndPullImage(String image) {
        // Returns true at once when the image is already local; only a NotFoundException triggers
        // a pull, which blocks until it ends and counts as success when awaitCompletion returns
        // its callback. On interrupt the flag is restored and false is returned; other Docker
        // errors from the pull propagate.
        boolean result = false;
        try {
            InspectImageResponse inspectImageResponse = dockerClient.inspectImageCmd(image).exec();
            result = inspectImageResponse != null;
        } catch (NotFoundException exception) {
            log.warn("Image {} not found. Uploading an image", image);
            try {
                result = dockerClient
                        .pullImageCmd(image)
                        .exec(new PullImageResultCallback())
                        .awaitCompletion() != null;
            }
            catch (InterruptedException e) {
                log.error("Error while pulling image from registry.", e);
                Thread.currentThread().interrupt();
            }
        }
        return result;
    }

    @Override
    public boolean startContainer(String id) {
        // True only means the daemon accepted the start command without a DockerException;
        // saveContainerEnv treats true as "running" and goes on to exec commands.
        boolean result = false;
        try{
            dockerClient.startContainerCmd(id).exec();
            log.info("Command to start virtual cash with id: {} was successfully sent",id);
            result = true;
        }
        catch(DockerException ex){
            log.error("Error while starting container with id {}.", id, ex);
        }
        return result;
    }

    @Override
    public boolean stopContainer(String id) {
        // Same contract as startContainer: true when the stop command is accepted, false with a
        // logged error on DockerException.
        boolean result = false;

        try{
            dockerClient.stopContainerCmd(id).exec();
            log.info("Command to stop virtual cash with id: {} was successfully sent",id);
            result = true;
        }
        catch(DockerException ex){
            log.error("Error while stopping container with id {}.", id, ex);
        }

        return result;
    }

    @Override
    public String createContainerVpos(String name, boolean isNeedToRestart, VposPorts vposPorts, boolean isOnlyForLoyaltyCheck) {
        // Builds a reference such as registry/name:latest from the configured registry, image name
        // and default version.
        String image = String.format("%s/%s:%s", dockerRegistryAddress, imageName, defaultImageVersion);

        // Register containers always get the Docker socket and the env volume; the configured
        // default volume path is added between them only when set.
        List<String> binds = new ArrayList<>();
        binds.add(SOCKET_VOLUME);
        if(defaultVolumePath != null) {
            binds.add(defaultVolumePath);
        }

        String bindEnv = volumeVposEnv + ":/" + volumeVposEnv;
        binds.add(bindEnv);

        // For a register named "cash01" and the default volume this gives
        // PATH_ENV=/vpos-env/cash01, the same folder saveContainerEnv writes for "cash01".
        String pathEnv = PATH_ENV_PARAM + DELIMETER + SLASH + volumeVposEnv + SLASH + name;
        Optional<String> response = createContainer(image, name, isNeedToRestart, binds, Collections.singletonList(pathEnv), false, vposPorts, isOnlyForLoyaltyCheck);
        // When no id comes back, because the image could not be obtained or the response was null,
        // the name is returned instead; Docker also accepts a name as a container reference.
        return response.orElse(name);
    }

    @Override
    public Optional<String> createContainerEnv(boolean isOnlyForLoyaltyCheck) {
        String image = String.format("%s/%s:%s", dockerRegistryAddress, ALPINE_NAME, ALPINE_VERSION);

        // The helper is only created once the env volume exists or has just been created;
        // otherwise empty is returned and saveContainerEnv logs that nothing was saved.
        boolean isCreateVolume = checkAndCreateVolume(volumeVposEnv);
        if(isCreateVolume) {
            String bind = volumeVposEnv + ":/" + volumeVposEnv;
            // The helper always restarts, gets a TTY, has no environment and publishes no ports,
            // because vposPorts is null.
            return createContainer(image, updateVposEnvName, true, Collections.singletonList(bind), Collections.emptyList(),  true, null, isOnlyForLoyaltyCheck);
        }
        return Optional.empty();
    }

    @Override
    public Optional<String> createContainer(String image, String name, boolean isNeedToRestart, Collection<String> binds, List<String> envs, boolean isTty, VposPorts vposPorts, boolean isOnlyForLoyaltyCheck) {

        // Returns empty when the image is neither local nor pullable. A name clash is rethrown as
        // IllegalArgumentException, and the command is closed by try-with-resources.
        if (checkAndPullImage(image)) {
            try (CreateContainerCmd containerCmd = dockerClient.createContainerCmd(image)) {
                HostConfig hostConfig = new HostConfig();

                // alwaysRestart lets the daemon bring the container back after it exits or the
                // daemon restarts; noRestart leaves it stopped.
                hostConfig.withRestartPolicy(isNeedToRestart ? RestartPolicy.alwaysRestart() : RestartPolicy.noRestart());

                // Ports are published only for register containers; the helper passes null and
                // skips this.
                if(vposPorts != null) {
                    List<PortBinding> portBindings = addPortBindings(vposPorts, isOnlyForLoyaltyCheck);
                    assignPortBindingsToConfig(portBindings, hostConfig);
                }

                assignBindsToConfig(binds, hostConfig);

                containerCmd.withHostConfig(hostConfig)
                        .withName(name);

                containerCmd.withTty(isTty)
                        .withAttachStdout(true)
                        .withAttachStdin(true)
                        .withAttachStderr(true);

                // Env is set only when non-empty, so the helper's empty list leaves the image's
                // own environment untouched.
                if(CollectionUtils.isNotEmpty(envs)) {
                    containerCmd.withEnv(envs);
                }

                CreateContainerResponse response = containerCmd.exec();
                return response != null ? Optional.of(response.getId()): Optional.empty();
            } catch (ConflictException e) {
                throw new IllegalArgumentException(String.format("Container with name %s already exist", name));
            }
        }
        return Optional.empty();
    }

    /**
     * Each spec is parsed as "source:target" with an optional mode; an empty or null collection
     * leaves the host config without binds.
     */
    private static void assignBindsToConfig(Collection<String> binds, HostConfig hostConfig) {
        if(CollectionUtils.isNotEmpty(binds)) {
            hostConfig.withBinds(binds.stream()
                    .map(Bind::parse)
                    .collect(Collectors.toList()));
        }
    }

    private static void assignPortBindingsToConfig(List<PortBinding> portBindings, HostConfig hostConfig) {
        if(CollectionUtils.isNotEmpty(portBindings)) {
            hostConfig.withPortBindings(portBindings);
        }
    }

    /**
     * SSH, sync and REST ports are always published, and the discount unload port only when the
     * container is for loyalty checks. Each port getter used must return non-null, since toString
     * is called on it.
     */
    private List<PortBinding> addPortBindings(VposPorts vposPorts, boolean isOnlyForLoyaltyCheck) {
        List<PortBinding> portBindings = new ArrayList<>();
        bindPort(vposPorts.getSshPort().toString(), sshPort, portBindings);
        bindPort(vposPorts.getSyncPort().toString(), syncPort, portBindings);
        bindPort(vposPorts.getRestPort().toString(), restPort, portBindings);

        if (isOnlyForLoyaltyCheck) {
            bindPort(vposPorts.getDiscountUnloadPort().toString(), discountUnloadPort, portBindings);
        }

        return portBindings;
    }

    private static void bindPort(String vposPort, String port, List<PortBinding> portBindings) {
        portBindings.add(PortBinding.parse(String.format(BIND_PORT_PATTERN, vposPort, port)));
    }

    @Override
    public void deleteContainer(String id) {
        try {
            // Force removal also removes a running container. A missing container is only logged
            // as a warning, while other Docker errors propagate.
            dockerClient.removeContainerCmd(id)
                    .withForce(true)
                    .exec();
            log.info("Docker container with id={} successfully removed", id);
        } catch (NotFoundException e) {
            log.warn("Error while remove container with id={}. Container does not exist", id);
        }
    }

    @Override
    public Info getDockerInfo() {
        return dockerClient.infoCmd().exec();
    }

    @Override
    public VirtualCashState getVirtualCashState(String id) {

        // Starts with no fields set and is returned as is when the container is missing or any
        // call fails, so callers must cope with an unset status.
        VirtualCashState virtualCashState = new VirtualCashState();

        try {
            InspectContainerResponse result = dockerClient.inspectContainerCmd(id).exec();
            if (result != null && result.getState() != null) {
                // The first true flag wins, so a container flagged both running and restarting
                // reports ACTIVE. Status "exited" with no flags maps to STOP, and any other
                // status, such as "created", to UNKNOWN.
                if (BooleanUtils.isTrue(result.getState().getRunning())) {
                    virtualCashState.setStatus(VirtualCashStateStatus.ACTIVE);
                } else if (BooleanUtils.isTrue(result.getState().getDead())) {
                    virtualCashState.setStatus(VirtualCashStateStatus.DEAD);
                } else if (BooleanUtils.isTrue(result.getState().getPaused())) {
                    virtualCashState.setStatus(VirtualCashStateStatus.PAUSED);
                } else if (BooleanUtils.isTrue(result.getState().getRestarting())) {
                    virtualCashState.setStatus(VirtualCashStateStatus.RESTARTING);
                } else if (BooleanUtils.isTrue(result.getState().getOOMKilled())) {
                    virtualCashState.setStatus(VirtualCashStateStatus.OOM_KILLED);
                } else if("exited".equals(result.getState().getStatus())) {
                    virtualCashState.setStatus(VirtualCashStateStatus.STOP);
                } else {
                    virtualCashState.setStatus(VirtualCashStateStatus.UNKNOWN);
                }

                Statistics statistics = null;
                // Waits on the async callback for a stats result; leaving the try block closes the
                // callback and ends the stats stream, and only a failure while closing is caught
                // here.
                try (InvocationBuilder.AsyncResultCallback<Statistics> callback = new InvocationBuilder.AsyncResultCallback<>()) {
                    dockerClient.statsCmd(id).exec(callback);
                    statistics = callback.awaitResult();
                }
                catch (IOException e) {
                    log.error("Error while closing thread for getting metrics for docker container with name = {}", id, e);
                }

                if (statistics != null && statistics.getMemoryStats() != null) {
                        MemoryStatsConfig memoryStats = statistics.getMemoryStats();
                        StatsConfig stats = memoryStats.getStats();

                        // RAM in use is usage minus page cache plus active file pages, in MiB
                        // floored to two decimals. For example 209715200 - 104857600 + 52428800 =
                        // 157286400 bytes gives 150.00. Any missing figure yields zero.
                        if(memoryStats.getUsage() != null && stats != null && stats.getCache() != null && stats.getActiveFile() != null) {
                            virtualCashState.setRamUsage(BigDecimal.valueOf(
                                    (memoryStats.getUsage().longValue() - stats.getCache().longValue() + stats.getActiveFile().longValue())/1024.0/1024.0
                            ).setScale(2, RoundingMode.FLOOR));
                        } else {
                            virtualCashState.setRamUsage(BigDecimal.ZERO);
                        }

                        if(memoryStats.getLimit() != null) {
                            // The memory limit is converted the same way; 2147483648 bytes gives
                            // 2048.00, and a missing limit gives zero.
                            virtualCashState.setTotalRam(BigDecimal.valueOf(memoryStats.getLimit().longValue()/1024.0/1024.0).setScale(2, RoundingMode.FLOOR));
                        } else {
                            virtualCashState.setTotalRam(BigDecimal.ZERO);
                        }

                        virtualCashState.setCpuUsage("0.0");
                }
            }
        } catch (NotFoundException e) {
            log.error("Docker container with id={} not found", id, e);
        }
        catch (RuntimeException e) {
            // Any other runtime failure, including one raised while reading stats, is logged by
            // message only, and the partially filled state is returned.
            log.error("Error while exec command on docker container with id={}: {}", id, e.getMessage());
        }

        return  virtualCashState;
    }

    @Override
    public String getContainerIp(String id) {
        // Stays empty when the container is not attached to the bridge network or the inspect
        // fails.
        String ip = "";
        try{
            // The bridge network's container map is keyed by container id, so a container name
            // passed here finds nothing.
            Map<String, Network.ContainerNetworkConfig> networks = dockerClient
                    .inspectNetworkCmd()
                    .withNetworkId("bridge")
                    .exec()
                    .getContainers();
            Network.ContainerNetworkConfig networkConfig = networks.get(id);
            if (networkConfig != null) {
                ip = networkConfig.getIpv4Address();
                // drop the subnet prefix length from the CIDR address
                ip = ip.substring(0, ip.indexOf('/'));
            }
            log.info("Command to inspect virtual cash with id: {} was successfully sent",id);
        }
        catch(DockerException ex){
            log.error("Error while inspecting container with id {}.", id, ex);
        }

        return ip;
    }

    @Override
    public void saveContainerEnv(String containerName, Map<String, String> envMap, boolean isOnlyForLoyaltyCheck) {
        // Finds the helper by name, including a stopped one, and creates it when absent. It then
        // starts it if it is not running and writes the file only once it runs. When the start
        // fails, nothing is written and only startContainer logs the error.
        Optional<String> envContainerIdOpt = getContainerEnvId();
        if(!envContainerIdOpt.isPresent()) {
            envContainerIdOpt = createContainerEnv(isOnlyForLoyaltyCheck);
        }

        if (envContainerIdOpt.isPresent()) {
            String envUpdateContainerId = envContainerIdOpt.get();
            boolean isRun = checkRunningContainer(envUpdateContainerId);

            if (!isRun) {
                isRun = startContainer(envUpdateContainerId);
            }

            if(isRun) {
                // Matches the PATH_ENV folder that createContainerVpos sets for a register with
                // the same name.
                String folderPath = SLASH + volumeVposEnv + SLASH + containerName;
                // mkdir -p must run first because the shell redirect fails when the folder is
                // missing, and -p keeps an existing folder from being an error.
                runCmdContainer(envUpdateContainerId, "mkdir", folderPath, "-p");

                // content and path are passed as positional parameters so the shell does not interpret them
                runCmdContainer(envUpdateContainerId, "sh", "-c", "echo \"$1\" > \"$2\"/.env", "sh", joinEnvParam(envMap), folderPath);
            }
        } else {
            log.error("Env param dont save with containerName {}. Container with env not found", containerName);
        }
    }

    @Override
    public boolean checkRunningContainer(String containerId) {
        // Running means the inspected status equals the RUNNING task-state value; any
        // DockerException, including a missing container, gives false.
        try (InspectContainerCmd cmd = dockerClient.inspectContainerCmd(containerId)){
            InspectContainerResponse response = cmd.exec();
            return TaskState.RUNNING.getValue().equals(response.getState().getStatus());
        } catch (DockerException exception) {
            log.error("Error inspectContainerCmd with id {}", containerId, exception);
            return false;
        }
    }

    @Override
    public boolean checkAndCreateVolume(String volumeName) {
        // True when the volume already exists or was just created, and false when creation fails.
        // Inspect errors other than not-found propagate.
        try (InspectVolumeCmd inspectVolumeCmd = dockerClient.inspectVolumeCmd(volumeName)){
            return inspectVolumeCmd.exec() != null;
        } catch (NotFoundException e) {
            log.info("Volume with name {} not found", volumeName, e);
            try (CreateVolumeCmd createVolumeCmd = dockerClient.createVolumeCmd().withName(volumeName)) {
                return createVolumeCmd.exec() != null;
            } catch (DockerException ex) {
                log.error("Error by create volume with name {}", volumeName, ex);
            }
        }
        return false;
    }

    @Override
    public Optional<String> getContainerEnvId() {
        return getContainerId(updateVposEnvName);
    }

    @Override
    public Collection<String> getIpContainers() {
        // Lists only running containers, because showAll is not set, and collects one IP per
        // network each container joins, so a container on two networks adds two entries.
        return dockerClient.listContainersCmd().exec().stream()
                .flatMap(container -> Objects
                        .requireNonNull(container.getNetworkSettings())
                        .getNetworks()
                        .values()
                        .stream())
                .map(ContainerNetwork::getIpAddress)
                .collect(Collectors.toList());
    }

    @Override
    public void createRestUploadServiceFile(String containerId) {
        // Does nothing when the id is empty or the container is not running.
        if(StringUtils.isNotEmpty(containerId)) {
            boolean isRun = checkRunningContainer(containerId);
            if(isRun) {
                // touch creates the file empty when absent and otherwise only updates its
                // timestamp.
                runCmdContainer(containerId, "sh", "-c", "touch " + "/etc/default/exchangers-rest-upload");
            }
        }
    }

    @Override
    public void startRestUploadService(String containerId) {
        if(StringUtils.isNotEmpty(containerId)) {
            boolean isRun = checkRunningContainer(containerId);
            if(isRun) {
                // Runs only when the container is running; the call blocks until the script ends.
                runCmdContainer(containerId, "sh", "-c", "python /linuxcash/cash/exchangesystems/exchangers/src/upload/fam/cash/startUploadRestService.py");
            }
        }

    }

    /**
     * Creates an exec instance, then starts it and blocks until the command ends. On interrupt it
     * restores the flag and rethrows unchecked so the caller's sequence stops.
     */
    private void runCmdContainer(String containerId, String... cmd) {
        try {
            String idExec = dockerClient.execCreateCmd(containerId)
                    .withCmd(cmd).exec().getId();
            dockerClient.execStartCmd(idExec).start().awaitCompletion();
        } catch (InterruptedException e) {
            log.error("Exec create cmd error", e);
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
    }

    private Optional<String> getContainerId(String name) {
        // showAll includes stopped containers. Docker's name filter matches names that contain the
        // given text, so the first container listed is taken.
        List<Container> containers = dockerClient.listContainersCmd().withShowAll(true).withNameFilter(Collections.singletonList(name)).exec();
        if (CollectionUtils.isNotEmpty(containers)) {
            Container container = containers.stream().findFirst().orElse(null);
            if(container != null) {
                return Optional.of(container.getId());
            }
        }
        return Optional.empty();
    }

    /**
     * Each entry becomes one key=value line; for example {A=1, B=2} gives "A=1\nB=2" in the map's
     * iteration order. The file is overwritten on each save.
     */
    private static String joinEnvParam(Map<String, String> mapEnv) {
        return mapEnv.entrySet().stream()
                .map(entry -> String.join(DELIMETER, entry.getKey(), entry.getValue()))
                .collect(Collectors.joining("\n"));
    }

    /**
     * Exposes the shared client so other code can issue Docker commands not wrapped here.
     */
    @SuppressWarnings("unused")
    public DockerClient getDockerClient() {
        return dockerClient;
    }
}
