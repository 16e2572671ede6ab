/*
 * Wraps a web user repository. Lombok's @Delegate forwards each method not listed in Overridden,
 * and the methods written here cache the login lookup and empty the whole cache on every save,
 * delete and bulk update. The password check itself stays in the wrapped repository, so a cached
 * entry is that repository's answer for one name and password pair.
 */
package su.obvaza.meldevex.core.cashregistry.cachable.repository;

import java.util.Collection;
import java.util.List;

import com.google.common.collect.Multimap;
import lombok.experimental.Delegate;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;

import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;

/**
 * Web user repository that keeps the users found by login and password in the "users_by_login"
 * cache (asked on every authenticated request); any write empties that cache.
 */
public class WebUserRepositoryCachable implements WebUserRepository {

    /**
     * A write method not listed in Overridden is forwarded by Delegate without emptying the cache.
     */
    @Delegate(excludes = Overridden.class)
    private final WebUserRepository repository;

    public WebUserRepositoryCachable(WebUserRepository repository) {
        this.repository = repository;
    }

    /**
     * Keyed by both arguments, so each name and password pair gets its own entry.
     */
    @Override
    @Cacheable(cacheNames = "users_by_login")
    public WebUser findByNameAndPassword(String name, String password) {
        return repository.findByNameAndPassword(name, password);
    }

    /**
     * Entries are keyed by name and password, so those of a changed user cannot be picked out;
     * allEntries drops them all.
     */
    @Override
    @CacheEvict(cacheNames = "users_by_login", allEntries = true)
    public <S extends WebUser> S save(S entity) {
        return repository.save(entity);
    }

    @Override
    @CacheEvict(cacheNames = "users_by_login", allEntries = true)
    public <S extends WebUser> Iterable<S> save(Iterable<S> entities) {
        return repository.save(entities);
    }

    @Override
    @CacheEvict(cacheNames = "users_by_login", allEntries = true)
    public void delete(String id) {
        repository.delete(id);
    }

    @Override
    @CacheEvict(cacheNames = "users_by_login", allEntries = true)
    public void delete(WebUser entity) {
        repository.delete(entity);
    }

    @Override
    @CacheEvict(cacheNames = "users_by_login", allEntries = true)
    public void delete(Iterable<? extends WebUser> entities) {
        repository.delete(entities);
    }

    @Override
    @CacheEvict(cacheNames = "users_by_login", allEntries = true)
    public void deleteAll() {
        repository.deleteAll();
    }

    /**
     * The bulk update and the deletes by ids and by filters also change stored users, so they
     * empty the cache like the save and delete methods.
     */
    @Override
    @CacheEvict(cacheNames = "users_by_login", allEntries = true)
    public int update(Collection<String> filteredIds, WebUser object, List<String> updateFields) {
        return repository.update(filteredIds, object, updateFields);
    }

    @Override
    @CacheEvict(cacheNames = "users_by_login", allEntries = true)
    public int delete(Collection<String> ids) {
        return repository.delete(ids);
    }

    @Override
    @CacheEvict(cacheNames = "users_by_login", allEntries = true)
    public int delete(Multimap<String, AbstractFilter> filters) {
        return repository.delete(filters);
    }

    /**
     * Lists the signatures of every method written in this class, so that Delegate leaves them
     * out.
     */
    private interface Overridden {
        WebUser findByNameAndPassword(String name, String password);

        <S extends WebUser> S save(S entity);

        <S extends WebUser> Iterable<S> save(Iterable<S> entities);

        void delete(String id);

        void delete(WebUser entity);

        void delete(Iterable<? extends WebUser> entities);

        void deleteAll();

        int update(Collection<String> filteredIds, WebUser object, List<String> updateFields);

        int delete(Collection<String> ids);

        int delete(Multimap<String, AbstractFilter> filters);
    }
}
