/*
 * Wires a TCP server into Spring Integration. A connection factory listens on the configured port
 * and decodes frames with the injected serializer. An inbound gateway sends each decoded message
 * to customRequestChannel and writes the handler's return value back on the same connection.
 * Failures in that flow go to errorChannel, where errorHandler turns them into a text reply.
 */
package su.obvaza.meldevex.tcp;

import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.integration.annotation.IntegrationComponentScan;
import org.springframework.integration.annotation.Transformer;
import org.springframework.integration.channel.DirectChannel;
import org.springframework.integration.config.EnableIntegration;
import org.springframework.integration.ip.tcp.TcpInboundGateway;
import org.springframework.integration.ip.tcp.connection.AbstractServerConnectionFactory;
import org.springframework.integration.ip.tcp.connection.TcpNetServerConnectionFactory;
import org.springframework.messaging.MessageChannel;
import org.springframework.messaging.MessagingException;

@EnableIntegration
@IntegrationComponentScan
@Configuration
public class TcpServerConfiguration {
  /**
   * Listening port, 2004 unless meldevex.tcp.port is set.
   */
  @Value("${meldevex.tcp.port:2004}")
  private int port;

  @Bean
  public AbstractServerConnectionFactory serverFactory(final MessageSerializer serializer) {
    final TcpNetServerConnectionFactory factory = new TcpNetServerConnectionFactory(port);
    factory.setSerializer(serializer);
    // TcpServerEndpoint finds the price checker by the ip_hostname header: keep it the peer IP.
    factory.setLookupHost(false);
    return factory;
  }

  @Bean
  public MessageChannel customRequestChannel() {
    return new DirectChannel();
  }

  @Bean
  public TcpInboundGateway tcpInboundGateway(@Qualifier("serverFactory") final AbstractServerConnectionFactory connectionFactory) {
    final TcpInboundGateway gateway = new TcpInboundGateway();
    gateway.setConnectionFactory(connectionFactory);
    // This name must match the inputChannel of the service activators in TcpServerEndpoint.
    gateway.setRequestChannelName("customRequestChannel");
    gateway.setErrorChannelName("errorChannel");
    return gateway;
  }

  @Transformer(inputChannel = "errorChannel")
  public String errorHandler(final MessagingException exception) {
    final Object payload = exception.getFailedMessage().getPayload();
    final String text = payload instanceof byte[] ? new String((byte[]) payload, StandardCharsets.UTF_8) : String.valueOf(payload);
    return text + ":" + exception.getCause().getMessage();
  }
}
