/*
 * Registers Spring Data Mongo repositories for the core cash registry repository package and scans
 * several more packages for components. It also puts caching wrapper beans over two user
 * repositories. Each wrapper method takes the plain repository by qualifier and returns a new
 * wrapper built around it, so callers choose the wrapped or the plain repository by bean name.
 * @DependsOn makes the cacheManagerConfig bean initialize before this configuration.
 */
package su.obvaza.meldevex.rest.configuration;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;

import su.obvaza.meldevex.core.cashregistry.cachable.repository.ActiveDirectoryUserRepositoryCachable;
import su.obvaza.meldevex.core.cashregistry.cachable.repository.WebUserRepositoryCachable;
import su.obvaza.meldevex.core.cashregistry.repository.ActiveDirectoryUserRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;

@Configuration
@DependsOn("cacheManagerConfig")
@EnableMongoRepositories(basePackages = {"su.obvaza.meldevex.core.cashregistry.repository"})
@ComponentScan({
		"su.obvaza.meldevex.cashregistry.internal",
		"su.obvaza.meldevex.cashregistry.mongo",
		"su.obvaza.meldevex.core.cashregistry.repository",
		"su.obvaza.meldevex.core.cashregistry.domain.factory"})
public class RepositoryConfig {

	// Needs a WebUserRepository bean named webUserRepositoryOriginal, and builds the wrapper
	// around that instance.
	@Bean("webUserRepositoryCachable")
	public WebUserRepository webUserRepositoryCachable(
			@Qualifier("webUserRepositoryOriginal") WebUserRepository webUserRepositoryOriginal) {
		return new WebUserRepositoryCachable(webUserRepositoryOriginal);
	}

	@Bean("activeDirectoryUserRepositoryCachable")
	public ActiveDirectoryUserRepository activeDirectoryUserRepositoryCachable(
			@Qualifier("activeDirectoryUserRepositoryOriginal")
					ActiveDirectoryUserRepository activeDirectoryUserRepositoryOriginal) {
		return new ActiveDirectoryUserRepositoryCachable(activeDirectoryUserRepositoryOriginal);
	}

	// Returns the injected VirtualCashRepository unchanged, so the same instance can also be
	// injected under the bean name virtualCashRepositoryService.
	@Bean
	public VirtualCashRepository virtualCashRepositoryService(VirtualCashRepository virtualCashRepository) {
		return virtualCashRepository;
	}

}
