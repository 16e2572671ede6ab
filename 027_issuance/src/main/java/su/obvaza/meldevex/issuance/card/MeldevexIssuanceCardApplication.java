/*
 * Boots the card issuance service as a Spring Boot application, scanning JPA entities and
 * repositories across the whole "su" package tree rather than only this package.
 */
package su.obvaza.meldevex.issuance.card;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

@SpringBootApplication
@EntityScan(basePackages = "su")
@EnableJpaRepositories(basePackages = "su")
public class MeldevexIssuanceCardApplication {

    public static void main(String[] args) {
        SpringApplication.run(MeldevexIssuanceCardApplication.class, args);
    }

}
