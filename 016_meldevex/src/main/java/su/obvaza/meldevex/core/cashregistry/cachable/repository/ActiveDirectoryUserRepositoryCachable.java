/*
 * Wraps a directory user repository. Lombok's @Delegate forwards every method not listed in
 * Overridden to the wrapped repository. The methods written here cache the login lookup and empty
 * the cache on each save and delete. The login lookup loads the user by name as the id and checks
 * the password against the stored BCrypt hash.
 */
package su.obvaza.meldevex.core.cashregistry.cachable.repository;

import lombok.experimental.Delegate;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

import su.obvaza.meldevex.core.cashregistry.domain.ActiveDirectoryUser;
import su.obvaza.meldevex.core.cashregistry.repository.ActiveDirectoryUserRepository;

/**
 * Directory user repository that keeps the users found by login and password in the
 * "ad_users_by_login" cache; any write empties that cache. The users are stored with the BCrypt
 * hash of their password, which the password is matched against.
 */
public class ActiveDirectoryUserRepositoryCachable implements ActiveDirectoryUserRepository {

    private static final BCryptPasswordEncoder PASSWORD_ENCODER = new BCryptPasswordEncoder();

    /**
     * Overridden names the methods that Delegate must not generate; a write method added to the
     * repository interface but not listed there is forwarded without emptying the cache.
     */
    @Delegate(excludes = Overridden.class)
    private final ActiveDirectoryUserRepository repository;

    public ActiveDirectoryUserRepositoryCachable(ActiveDirectoryUserRepository repository) {
        this.repository = repository;
    }

    /**
     * The cache key is built from both arguments, so each name and password pair is a separate
     * entry.
     */
    @Override
    @Cacheable(cacheNames = "ad_users_by_login")
    public ActiveDirectoryUser findByNameAndPassword(String name, String password) {
        ActiveDirectoryUser user = repository.findOne(name);
        // Returns null when no user has that name or the raw password does not match the stored
        // hash.
        return user != null && PASSWORD_ENCODER.matches(password, user.getPassword()) ? user : null;
    }

    /**
     * All entries are dropped because the keys hold passwords, so the entries of a changed user
     * cannot be found from the entity.
     */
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
