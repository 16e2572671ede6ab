/*
 * Serves the `/groups` REST endpoints over the `groupRepositoryService` bean, turning stored
 * `Group` objects into `GroupInfo` responses through `RestConverter`, and turning request bodies
 * back the other way. Reads can count all groups, test an id, list groups or fetch one. Writes
 * check existence first and throw `IllegalArgumentException` on a clash or a missing id. The `.+`
 * pattern in each path variable lets an id with dots, such as a.b, reach the method whole instead
 * of being cut at the last dot by Spring's suffix matching.
 */
package su.obvaza.meldevex.rest.controller;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.core.cashregistry.domain.Group;
import su.obvaza.meldevex.core.cashregistry.repository.GroupRepository;
import su.obvaza.meldevex.rest.RestConverter;
import su.obvaza.meldevex.rest.domain.GroupInfo;

@RestController
@RequestMapping("/groups")
public class Groups {

    private static final Logger log = LoggerFactory.getLogger(Groups.class);

    /**
     * The qualifier picks the bean named `groupRepositoryService` for this `GroupRepository`
     * field.
     */
    @Autowired
    @Qualifier("groupRepositoryService")
    private GroupRepository groupRepository;

    @Autowired
    private RestConverter restConverter;

    @GetMapping("/count")
    public Long countGroups() {
        return groupRepository.count();
    }

    @GetMapping("/{id:.+}/exists")
    public Boolean existsGroup(@PathVariable("id") String id) {
        return groupRepository.exists(id);
    }

    @GetMapping
    public List<GroupInfo> getGroups(@RequestParam(value = "groupId", required = false, defaultValue = "") String groupId,
                                     @RequestParam(value = "rootGroups", required = false, defaultValue = "false") boolean rootGroups) {
        List<GroupInfo> groups = new ArrayList<>();
        List<Group> findGroups;
        // A non-empty `groupId` takes precedence over `rootGroups`, so
        // `groupId=G1&rootGroups=true` lists the children of G1. Omitting `groupId` yields the
        // empty default and falls through to the root or full listing.
        if (groupId != null && !groupId.isEmpty()) {
            findGroups = groupRepository.findByParentCode(groupId);
        } else if(rootGroups) {
            findGroups = groupRepository.findRootGroups();
        } else {
            findGroups = groupRepository.findAll();
        }
        // Each group is converted one by one, so the response keeps the repository's order and has
        // one entry per found group.
        for (Group group : findGroups) {
            groups.add(restConverter.groupToGroupInfo(group));
        }
        return groups;
    }

    @PostMapping
    public void addGroup(@RequestBody GroupInfo groupInfo) {
        // A group whose id is already stored is rejected rather than overwritten by `save`.
        if (groupRepository.exists(groupInfo.getId())) {
            throw new IllegalArgumentException("group with id = " + groupInfo.getId() + " already exist");
        }
        groupRepository.save(restConverter.groupInfoToGroup(groupInfo));
    }

    @GetMapping("/{groupCode:.+}")
    public GroupInfo getGroup(@PathVariable("groupCode") String groupCode) {
        Group group = groupRepository.findOne(groupCode);
        // A missing code is logged at trace level only and answered with null rather than an
        // exception.
        if (group == null) {
            log.trace("not found group with groupCode = {}", groupCode);
            return null;
        }
        return restConverter.groupToGroupInfo(group);
    }

    @PutMapping("/{id:.+}")
    public void updateGroup(@PathVariable("id") String id, @RequestBody GroupInfo groupInfo) {
        Group oldGroup = groupRepository.findOne(id);
        if (oldGroup == null) {
            throw new IllegalArgumentException("not found group with id = " + id);
        }
        // A body id that differs from the stored code is a rename. For example, PUT `/groups/A`
        // with body id B fails if B exists; otherwise A is deleted and B is saved. When the ids
        // match, `save` replaces A in place.
        if (!oldGroup.getCode().equals(groupInfo.getId())) {
            if (groupRepository.exists(groupInfo.getId())) {
                throw new IllegalArgumentException("group with id = " + groupInfo.getId() + " already exist");
            }
            groupRepository.delete(id);
        }
        groupRepository.save(restConverter.groupInfoToGroup(groupInfo));
    }

    @DeleteMapping("/{id:.+}")
    public void removeGroup(@PathVariable("id") String id) {
        // Checking first makes a missing id raise `IllegalArgumentException` instead of depending
        // on how `delete` treats an absent key.
        if (!groupRepository.exists(id)) {
            throw new IllegalArgumentException("not found group with groupId = " + id);
        }
        groupRepository.delete(id);
    }
}
