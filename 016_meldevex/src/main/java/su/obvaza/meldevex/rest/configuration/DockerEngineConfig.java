/*
 * Creates a new VirtualCashService on each request, each one holding its own Docker client that
 * reaches the engine over TCP at the given IP on one configured port. Because the bean is
 * prototype-scoped and takes a String, callers pass the IP at lookup time, for example
 * getBean("virtualCashService", ip). Spring hands that argument to the factory method.
 */
package su.obvaza.meldevex.rest.configuration;

import com.github.dockerjava.api.DockerClient;
import com.github.dockerjava.core.DefaultDockerClientConfig;
import com.github.dockerjava.core.DockerClientConfig;
import com.github.dockerjava.core.DockerClientImpl;
import com.github.dockerjava.httpclient5.ApacheDockerHttpClient;
import com.github.dockerjava.transport.DockerHttpClient;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Scope;

import su.obvaza.meldevex.vpos.VirtualCashService;
import su.obvaza.meldevex.vpos.VirtualCashServiceImpl;

@Configuration
public class DockerEngineConfig {

    /**
     * The default of 2375 applies when the property is absent, and the same port is used for every
     * IP.
     */
    @Value("${docker.default.engine.port:2375}")
    private Integer defaultDockerEnginePort;

    @Bean
    @Scope("prototype")
    public VirtualCashService virtualCashService(String ip) {
        return new VirtualCashServiceImpl(createDockerClient(ip));
    }

    public DockerClient createDockerClient(String ip) {
        DockerClientConfig dockerClientConfig = DefaultDockerClientConfig
                .createDefaultConfigBuilder()
                .withDockerHost(String.format("tcp://%s:%s", ip, defaultDockerEnginePort))
                .build();

        // The transport takes its host from the built config so that both objects agree on the
        // address.
        DockerHttpClient dockerHttpClient = new ApacheDockerHttpClient.Builder()
                .dockerHost(dockerClientConfig.getDockerHost())
                .build();

        return DockerClientImpl.getInstance(dockerClientConfig, dockerHttpClient);
    }
}
