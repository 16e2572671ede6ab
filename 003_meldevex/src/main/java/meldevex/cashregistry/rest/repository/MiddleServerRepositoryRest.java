/*
 * Adapts middle server storage to Spring Data's CRUD contract by forwarding each call to a remote
 * REST client instead of a database. Every operation asks clientGetter for the current client,
 * goes to its middle server entity, and uses restDomainConverter to map between the domain
 * MiddleServer and the transport MiddleServerInfo in both directions. The server code acts as the
 * id throughout, so save, exists and the delete overloads all key on getCode(). Both collaborators
 * must be set, by Spring injection or the setters, before any method is called.
 */
package meldevex.cashregistry.rest.repository;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.NotImplementedException;
import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.rest.client.IClientGetter;
import su.obvaza.meldevex.rest.domain.MiddleServerInfo;
import su.obvaza.meldevex.rest.domain.converter.RestDomainConverter;

@Repository
public class MiddleServerRepositoryRest extends ObjectRepositoryRest<MiddleServer>
    implements MiddleServerRepository {

    /**
     * Source of the REST client; the client is fetched again on every call rather than kept in a
     * field.
     */
    @Autowired
    private IClientGetter clientGetter;

    /**
     * Maps MiddleServer to MiddleServerInfo before sending, and MiddleServerInfo back to
     * MiddleServer after receiving.
     */
    @Autowired
    private RestDomainConverter restDomainConverter;

    /**
     * Turns a list of received infos into domain objects one by one, keeping their order; an empty
     * list gives an empty result, and a null list fails with NullPointerException in the loop.
     */
    private List<MiddleServer> middleServerToMiddleServerInfo(List<MiddleServerInfo> middleServerInfos) {
        List<MiddleServer> middleServers = new ArrayList<>();
        for (MiddleServerInfo middleServerInfo : middleServerInfos) {
            middleServers.add(restDomainConverter.middleServerInfoToMiddleServer(middleServerInfo));
        }

        return middleServers;
    }

    @Override
    public Iterable<MiddleServer> findAll(Sort sort) {
        throw new NotImplementedException("");
    }

    @Override
    public Page<MiddleServer> findAll(Pageable pageable) {
        throw new NotImplementedException("");
    }

    /**
     * Chooses update or add by first asking the remote side whether the code exists, so saving an
     * existing server costs two round trips. A null code makes exists return false, so such a
     * server is always added. The argument is returned as given; nothing from the remote response
     * is copied back into it.
     */
    @Override
    public <S extends MiddleServer> S save(S middleServer) {
        if (exists(middleServer.getCode()))
            clientGetter.getClient().getMiddleServerEntity().updateMiddleServer(middleServer.getCode(), restDomainConverter.middleServerToMiddleServerInfo(middleServer));
        else
            clientGetter.getClient().getMiddleServerEntity().addMiddleServer(restDomainConverter.middleServerToMiddleServerInfo(middleServer));

        return middleServer;
    }

    /**
     * Saves one element at a time with no batching. If one save throws, the elements before it
     * stay saved and the rest are not sent. The same iterable is returned.
     */
    @Override
    public <S extends MiddleServer> Iterable<S> save(Iterable<S> middleServers) {
        for (MiddleServer middleServer : middleServers)
            save(middleServer);

        return middleServers;
    }

    /**
     * A null answer from the client becomes a null result here rather than being passed to the
     * converter.
     */
    @Override
    public MiddleServer findOne(String id) {
        MiddleServerInfo serverInfo = clientGetter.getClient().getMiddleServerEntity().getMiddleServer(id);

        return (serverInfo != null) ? restDomainConverter.middleServerInfoToMiddleServer(serverInfo) : null;
    }

    @Override
    public boolean exists(String id) {
        // Returns false for a null id without a remote call; save depends on this to treat a
        // server without a code as new.
        if (id == null)
            return false;

        return clientGetter.getClient().getMiddleServerEntity().existsMiddleServer(id);
    }

    @Override
    public Iterable<MiddleServer> findAll(Iterable<String> ids) {
        throw new NotImplementedException("");
    }

    @Override
    public long count() {
        return clientGetter.getClient().getMiddleServerEntity().countMiddleServers();
    }

    /**
     * The id goes to the client as is, with no null check like the one in exists.
     */
    @Override
    public void delete(String id) {
        clientGetter.getClient().getMiddleServerEntity().removeMiddleServer(id);
    }

    @Override
    public void delete(MiddleServer middleServer) {
        // The code is the id for this type, so this is the same remote removal as delete(String).
        delete(middleServer.getCode());
    }

    @Override
    public void delete(Iterable<? extends MiddleServer> middleServers) {
        // Issues one remote removal per element; a failure stops the loop and leaves the earlier
        // removals done.
        for (MiddleServer middleServer : middleServers)
            delete(middleServer.getCode());
    }

    @Override
    public void deleteAll() {
        throw new NotImplementedException("");
    }

    @Override
    public List<MiddleServer> findAll() {
        return middleServerToMiddleServerInfo(clientGetter.getClient().getMiddleServerEntity().getMiddleServers());
    }

    /**
     * The parent code is sent to the client as a group id.
     */
    @Override
    public List<MiddleServer> findByParentCode(String parentId) {
        return middleServerToMiddleServerInfo(clientGetter.getClient().getMiddleServerEntity().getMiddleServersByGroupId(parentId));
    }

    @Override
    public List<MiddleServer> findByParentCodeWithoutParent(String parentId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<MiddleServer> findByTagId(ObjectId tagId) {
        // The ObjectId is sent in its 24-character hex string form; a null tagId throws
        // NullPointerException before any remote call.
        return middleServerToMiddleServerInfo(clientGetter.getClient().getMiddleServerEntity().getMiddleServersByTagId(tagId.toString()));
    }

    @Override
    public List<MiddleServer> findByClusterId(String clusterId) {
        return middleServerToMiddleServerInfo(clientGetter.getClient().getMiddleServerEntity().getMiddleServersByClusterId(clusterId));
    }

    @Override
    public MiddleServer findByIp(String ip) {
        return restDomainConverter.middleServerInfoToMiddleServer(clientGetter.getClient().getMiddleServerEntity().getMiddleServerByIp(ip));
    }

    @Override
    public List<MiddleServer> findInQueueModeByClusterId(String clusterId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<MiddleServer> findByCodeAndCluster(String middleCode, String clusterId) {
        throw new NotImplementedException("");
    }

    public IClientGetter getClientGetter() {
        return clientGetter;
    }

    /**
     * Together with the other setters, lets the client source and converter be supplied by hand
     * instead of through field injection.
     */
    public void setClientGetter(IClientGetter clientGetter) {
        this.clientGetter = clientGetter;
    }

    public RestDomainConverter getRestDomainConverter() {
        return restDomainConverter;
    }

    public void setRestDomainConverter(RestDomainConverter restDomainConverter) {
        this.restDomainConverter = restDomainConverter;
    }

    @Override
    public int getCountByParentCode(String parentId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<MiddleServer> findInQueueModeByCategoryIdWithoutRefs(String categoryId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<MiddleServer> findInQueueModeByCategoryIdWithOnlyTagsRef(String categoryId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<MiddleServer> findByTagIdWithoutRefs(List<ObjectId> tagId, String clusterId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<MiddleServer> findWithOnlyParentId(StringFilter filter, String clusterId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<MiddleServer> findByParentIdsWithOnlyParentId(Set<String> ids) {
        throw new NotImplementedException("");
    }

    @Override
    public boolean existsByIp(String ip) {
        throw new NotImplementedException("");
    }

    @Override
    public MiddleServer findByCode(String code) {
        throw new NotImplementedException("");
    }

    @Override
    public List<MiddleServer> findByCategoryIdWithoutRefs(String categoryId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<MiddleServer> findByTagIdWithoutRefs(ObjectId tagId) {
        throw new NotImplementedException("");
    }

    @Override
    public boolean existsByParentId(String parentId, String clusterId) {
        throw new NotImplementedException("");
    }
}
