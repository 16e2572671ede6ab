/*
 * Starts the loader as a Spring Boot application, scanning this package and those below it.
 */
package su.obvaza.meldevex.sales.loader;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class Application {
    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }
}
