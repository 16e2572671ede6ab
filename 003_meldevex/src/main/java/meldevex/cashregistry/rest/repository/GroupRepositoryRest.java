/*
 * Persists Group domain objects through a remote client that works in GroupInfo, converting in
 * both directions with the injected RestDomainConverter. Groups are identified by getCode(): save,
 * exists and delete all key on it, and save checks exists first to pick updateGroup or addGroup.
 * List reads go through the private helper that converts each GroupInfo, while findOne converts a
 * single result and passes null through. The client is resolved from IClientGetter on every call.
 */
package meldevex.cashregistry.rest.repository;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.core.cashregistry.domain.Group;
import su.obvaza.meldevex.core.cashregistry.repository.GroupRepository;
import su.obvaza.meldevex.rest.client.IClientGetter;
import su.obvaza.meldevex.rest.domain.GroupInfo;
import su.obvaza.meldevex.rest.domain.converter.RestDomainConverter;

@Repository
public class GroupRepositoryRest implements GroupRepository {
    @Autowired
    private IClientGetter clientGetter;
    @Autowired
    private RestDomainConverter restDomainConverter;

    /**
     * Builds a new list, converting each GroupInfo in order, so an empty input yields an empty
     * list; a null list from the client would throw NullPointerException at the loop.
     */
    private List<Group> groupInfoToGroup(List<GroupInfo> groupInfo) {
        List<Group> groups = new ArrayList<>();

        for(GroupInfo info : groupInfo) {
            groups.add(restDomainConverter.groupInfoToGroup(info));
        }

        return groups;
    }

    public Iterable<Group> findAll(Sort sort) {
        throw new NotImplementedException("");
    }

    public Page<Group> findAll(Pageable pageable) {
        throw new NotImplementedException("");
    }

    @Override
    public <S extends Group> S save(S group) {
        // A null code short-circuits exists to false, so the group is added. The group is
        // converted to GroupInfo in whichever branch runs, and the argument is returned, not any
        // remote response.
        if(exists(group.getCode())) {
            clientGetter.getClient().getGroupEntity().updateGroup(group.getCode(), restDomainConverter.groupToGroupInfo(group));
        } else {
            clientGetter.getClient().getGroupEntity().addGroup(restDomainConverter.groupToGroupInfo(group));
        }
        return group;
    }

    public <S extends Group> Iterable<S> save(Iterable<S> groups) {
        for(Group group : groups) {
            this.save(group);
        }
        return groups;
    }

    @Override
    public Group findOne(String id) {
        GroupInfo info = clientGetter.getClient().getGroupEntity().getGroup(id);

        // Null from the client means no such group and is returned as null without calling the
        // converter.
        if(info != null) {
            return restDomainConverter.groupInfoToGroup(info);
        } else {
            return null;
        }
    }

    @Override
    public boolean exists(String id) {
        if(id == null) {
            return false;
        }
        return clientGetter.getClient().getGroupEntity().existsGroup(id);
    }

    public Iterable<Group> findAll(Iterable<String> ids) {
        throw new NotImplementedException("");
    }

    public long count() {
        return clientGetter.getClient().getGroupEntity().countGroups();
    }

    @Override
    public void delete(String id) {
        clientGetter.getClient().getGroupEntity().removeGroup(id);
    }

    @Override
    public void delete(Group group) {
        // Deletion keys on the group's code, the same key that save and exists use, so a group
        // found by code is removed by that code.
        this.delete(group.getCode());
    }

    public void delete(Iterable<? extends Group> groups) {
        for(Group group : groups) {
            this.delete(group.getCode());
        }
    }

    public void deleteAll() {
        throw new NotImplementedException("");
    }

    public List<Group> findRootGroups() {
        // The remote side chooses which groups are roots; this method only converts the GroupInfo
        // list it returns.
        return groupInfoToGroup(clientGetter.getClient().getGroupEntity().getRootGroups());
    }

    @Override
    public List<Group> findAll() {
        return groupInfoToGroup(clientGetter.getClient().getGroupEntity().getGroups());
    }

    public List<Group> findByParentCode(String parentId) {
        // parentId is sent as the group code to getGroupsByGroupCode; the children come back as
        // GroupInfo and are converted one by one through the helper.
        return groupInfoToGroup(clientGetter.getClient().getGroupEntity().getGroupsByGroupCode(parentId));
    }

    public List<Group> findByParentCodeWithoutParent(String parentId) {
        throw new NotImplementedException("");
    }

    public List<Group> findByCode(String groupCode) {
        throw new NotImplementedException("");
    }

    public List<Group> findByCodeAndCluster(String groupCode, String clusterId) {
        throw new NotImplementedException("");
    }

    public IClientGetter getClientGetter() {
        return clientGetter;
    }

    public void setClientGetter(IClientGetter clientGetter) {
        this.clientGetter = clientGetter;
    }

    public RestDomainConverter getRestDomainConverter() {
        return restDomainConverter;
    }

    public void setRestDomainConverter(RestDomainConverter restDomainConverter) {
        this.restDomainConverter = restDomainConverter;
    }

    public int getCountByParentCode(String parentId) {
        throw new NotImplementedException("");
    }

    public List<Group> getGroupCodesByParentCode(String parentId) {
        throw new NotImplementedException("");
    }
}
