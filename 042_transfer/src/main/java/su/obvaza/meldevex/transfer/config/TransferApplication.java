package su.obvaza.meldevex.transfer.config;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;

/**
 * Start of the data transfer service: ScheduleConfig and ConsulConfig beside it load the XML
 * contexts and the property files.
 */
@SpringBootApplication(exclude = DataSourceAutoConfiguration.class)
public class TransferApplication {

    public static void main(String[] args) {
        SpringApplication.run(TransferApplication.class, args);
    }
}
