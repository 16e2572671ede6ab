/*
 * Serves the WebUser repository contract by forwarding calls to the web-user entity of the remote
 * client from IClientGetter, with users keyed by name. Unlike the other repositories here, it
 * treats both null and empty names as absent: findOne returns null, exists returns false and
 * delete does nothing, each without a remote call. save uses exists to choose between update and
 * add, and the bulk save and delete variants loop over the single-item methods. Lookups by cluster
 * id and department code pass straight through to the client.
 */
package meldevex.cashregistry.rest.repository;

import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.rest.client.IClientGetter;

@Repository
public class WebUserRepositoryRest extends ObjectRepositoryRest<WebUser> implements WebUserRepository {
    @Autowired
    private IClientGetter clientGetter;

    @Override
    public <S extends WebUser> S save(S webUser) {
        // Users are keyed by getName(). A null or empty name makes exists return false, so that
        // user is sent to addWebUser. Otherwise each save makes two remote calls, the existence
        // check and then the write.
        if (exists(webUser.getName())) {
            clientGetter.getClient().getWebUserEntity().updateWebUser(webUser.getName(), webUser);
        } else {
            clientGetter.getClient().getWebUserEntity().addWebUser(webUser);
        }
        return webUser;
    }

    @Override
    public <S extends WebUser> Iterable<S> save(Iterable<S> entities) {
        // Saves in iteration order and returns the same iterable. A failure partway through leaves
        // the earlier users saved.
        for (WebUser webUser : entities) {
            save(webUser);
        }
        return entities;
    }

    @Override
    public WebUser findOne(String id) {
        // StringUtils.isEmpty is true for both null and "", so either input returns null without
        // contacting the client.
        if (StringUtils.isEmpty(id)) {
            return null;
        }
        return clientGetter.getClient().getWebUserEntity().getWebUser(id);
    }

    @Override
    public boolean exists(String id) {
        if (StringUtils.isEmpty(id)) {
            return false;
        }
        return clientGetter.getClient().getWebUserEntity().existsWebUser(id);
    }

    @Override
    public List<WebUser> findAll() {
        return clientGetter.getClient().getWebUserEntity().getWebUsers();
    }

    @Override
    public long count() {
        return clientGetter.getClient().getWebUserEntity().countWebUsers();
    }

    @Override
    public void delete(String id) {
        // Null or empty ids are ignored without any remote call. No exception handling wraps the
        // removal here, so client errors propagate directly to the caller.
        if (StringUtils.isNotEmpty(id)) {
            clientGetter.getClient().getWebUserEntity().removeWebUser(id);
        }
    }

    @Override
    public void delete(WebUser entity) {
        // Deletes by name, the same key that save and exists use.
        delete(entity.getName());
    }

    @Override
    public void delete(Iterable<? extends WebUser> entities) {
        for (WebUser webUser : entities) {
            delete(webUser.getName());
        }
    }

    /**
     * This method is not implemented
     * @param sort
     * @return
     */
    @Override
    public Iterable<WebUser> findAll(Sort sort) {
        throw new NotImplementedException("");
    }

    @Override
    public Page<WebUser> findAll(Pageable pageable) {
        // Uses the single-argument PageImpl constructor, so the page does not carry the requested
        // pageable and its total is the size of the returned list rather than countWebUsers(). For
        // example, page 2 of size 10 that returns 10 users reports a total of 10 and a single
        // page.
        return new PageImpl<>(clientGetter.getClient().getWebUserEntity()
                        .getWebUsers(pageable.getPageNumber(), pageable.getPageSize()));
    }

    /**
     * This method is not implemented
     * @param ids
     * @return
     */
    @Override
    public Iterable<WebUser> findAll(Iterable<String> ids) {
        throw new NotImplementedException("");
    }

    /**
     * This method is not implemented
     */
    @Override
    public void deleteAll() {
        throw new NotImplementedException("");
    }

    public IClientGetter getClientGetter() {
        return clientGetter;
    }

    public void setClientGetter(IClientGetter clientGetter) {
        this.clientGetter = clientGetter;
    }

    @Override
    public List<WebUser> findByClusterId(String clusterId) {
        // Passes the cluster id straight to the client; unlike findOne and exists, no null or
        // empty check is made here.
        return clientGetter.getClient().getWebUserEntity().findByClusterId(clusterId);
    }

    /**
     * This method is not implemented
     *
     * @return
     */
    @Override
    public List<WebUser> findAllWithoutSecurityRole() {
        throw new NotImplementedException("");
    }

    /**
     * This method is not implemented
     *
     * @param pageable
     * @return
     */
    @Override
    public List<WebUser> findAllWithoutSecurityRole(Pageable pageable) {
        throw new NotImplementedException("");
    }

    @Override
    public List<WebUser> findByDeptCode(String code) {
        // Passes the department code to the client unchanged, with no empty check, and returns the
        // list the client gives back.
        return clientGetter.getClient().getWebUserEntity().findByDeptCode(code);
    }

    /**
     * This method is not implemented
     *
     * @param userRoleName
     * @return
     */
    @Override
    public Long countByUserRoles(String userRoleName) {
        throw new NotImplementedException("");
    }

    /**
     * This method is not implemented
     *
     * @param userRoleName
     * @return
     */
    @Override
    public List<WebUser> findByUserRoles(String userRoleName) {
        throw new NotImplementedException("");
    }

    /**
     * This method is not implemented
     *
     * @param ruleAccessId
     * @return
     */
    @Override
    public Long countByRulesAccessControl(String ruleAccessId) {
        throw new NotImplementedException("");
    }

    /**
     * This method is not implemented
     *
     * @param ruleAccessId
     * @return
     */
    @Override
    public List<WebUser> findByRulesAccessControl(String ruleAccessId) {
        throw new NotImplementedException("");
    }

    /**
     * This method is not implemented
     *
     * @param mainViews
     * @return
     */
    @Override
    public List<WebUser> findByUserMainViewEndingWith(String mainViews) {
        throw new NotImplementedException("");
    }

    @Override
    public WebUser findByNameAndPassword(String name, String password) {
        throw new NotImplementedException("");
    }
}
