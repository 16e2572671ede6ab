package su.obvaza.meldevex.core.cashregistry.cachable.repository;

import lombok.experimental.Delegate;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;

import su.obvaza.meldevex.core.cashregistry.domain.ActiveDirectoryUser;
import su.obvaza.meldevex.core.cashregistry.repository.ActiveDirectoryUserRepository;

/**
 * Directory user repository that keeps the users found by login and password in the
 * "ad_users_by_login" cache; any write empties that cache.
 */
public class ActiveDirectoryUserRepositoryCachable implements ActiveDirectoryUserRepository {

    @Delegate(excludes = Overridden.class)
    private final ActiveDirectoryUserRepository repository;

    public ActiveDirectoryUserRepositoryCachable(ActiveDirectoryUserRepository repository) {
        this.repository = repository;
    }

    @Override
    @Cacheable(cacheNames = "ad_users_by_login")
    public ActiveDirectoryUser findByNameAndPassword(String name, String password) {
        return repository.findByNameAndPassword(name, password);
    }

    @Override
    @CacheEvict(cacheNames = "ad_users_by_login", allEntries = true)
    public <S extends ActiveDirectoryUser> S save(S entity) {
        return repository.save(entity);
    }

    @Override
    @CacheEvict(cacheNames = "ad_users_by_login", allEntries = true)
    public <S extends ActiveDirectoryUser> Iterable<S> save(Iterable<S> entities) {
        return repository.save(entities);
    }

    @Override
    @CacheEvict(cacheNames = "ad_users_by_login", allEntries = true)
    public void delete(String id) {
        repository.delete(id);
    }

    @Override
    @CacheEvict(cacheNames = "ad_users_by_login", allEntries = true)
    public void delete(ActiveDirectoryUser entity) {
        repository.delete(entity);
    }

    @Override
    @CacheEvict(cacheNames = "ad_users_by_login", allEntries = true)
    public void delete(Iterable<? extends ActiveDirectoryUser> entities) {
        repository.delete(entities);
    }

    @Override
    @CacheEvict(cacheNames = "ad_users_by_login", allEntries = true)
    public void deleteAll() {
        repository.deleteAll();
    }

    private interface Overridden {
        ActiveDirectoryUser findByNameAndPassword(String name, String password);

        <S extends ActiveDirectoryUser> S save(S entity);

        <S extends ActiveDirectoryUser> Iterable<S> save(Iterable<S> entities);

        void delete(String id);

        void delete(ActiveDirectoryUser entity);

        void delete(Iterable<? extends ActiveDirectoryUser> entities);

        void deleteAll();
    }
}
