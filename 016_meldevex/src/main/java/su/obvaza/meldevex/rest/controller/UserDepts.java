/*
 * Exposes REST endpoints under /userDepts to count, page, read, create, update and delete user
 * departments, keyed by department code. Create requires both an unused code and an unused name.
 * Delete is refused while any web user references the department code, and an update that changes
 * the code goes through that same delete, so it fails under the same condition. Each refusal is
 * thrown as an IllegalArgumentException whose message names the conflict.
 */
package su.obvaza.meldevex.rest.controller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.PageRequest;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.core.cashregistry.domain.UserDept;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.repository.UserDeptRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;

@RestController
@RequestMapping("/userDepts")
public class UserDepts {

    private final static Logger log = LoggerFactory.getLogger(UserDepts.class);

    @Autowired
    @Qualifier("userDeptRepositoryService")
    private UserDeptRepository deptRepository;

    @Autowired
    @Qualifier("webUserRepositoryService")
    private WebUserRepository userRepository;

    @GetMapping("/count")
    public Long countUserDepts() {
        return deptRepository.count();
    }

    /**
     * Paging applies only when both page and size are given, and a negative page or a size below
     * one returns an empty iterator. Otherwise all departments are returned.
     */
    @GetMapping
    public Iterator<UserDept> getUserDepts(@RequestParam(value = "page", required = false) Integer page,
                                           @RequestParam(value = "size", required = false) Integer size) {
        if (page != null && size != null) {
            if (page < 0 || size < 1) {
                return Collections.emptyIterator();
            } else {
                // Spring Data page numbers start at zero, so page=2 with size=10 returns
                // departments eleven to twenty when ordered by the repository's default order,
                // i.e. the third block of ten.
                return deptRepository.findAll(new PageRequest(page, size)).iterator();
            }
        }
        return deptRepository.findAll().iterator();
    }

    @GetMapping("/{code:.+}/exists")
    public Boolean existsUserDept(@PathVariable("code") String code) {
        return deptRepository.exists(code);
    }

    @PostMapping
    public void addUserDept(@RequestBody UserDept userDept) {
        if (userDept == null)
            throw new IllegalArgumentException("UserDept can't be null");
        // The code is the repository id; a department whose code is already stored is refused
        // rather than overwritten by save.
        if (deptRepository.exists(userDept.getCode()))
            throw new IllegalArgumentException(String.format("UserDept with id = %s already exist", userDept.getCode()));

        // Names are also unique on create: any department returned by findByName blocks the save.
        if (deptRepository.findByName(userDept.getName()) != null)
            throw new IllegalArgumentException(String.format("UserDept with name = '%s' already exist", userDept.getName()));

        deptRepository.save(userDept);
    }

    @GetMapping("/{id:.+}")
    public UserDept getUserDept(@PathVariable("id") String id) {
        UserDept userDept = deptRepository.findOne(id);
        // A missing id yields a null body, not an error; the miss is only logged at trace level.
        if (userDept == null) {
            log.trace("not found userDept with id = {}", id);
        }
        return userDept;
    }

    @PutMapping("/{id:.+}")
    public void updateUserDept(@PathVariable("id") String id, @RequestBody UserDept userDept) {
        if (userDept == null)
            throw new IllegalArgumentException("UserDept can't be null");
        if (!deptRepository.exists(id))
            throw new IllegalArgumentException("not found userDept with id = " + id);
        // A differing code means a move: the new code must be unused, and the old department is
        // removed through removeUserDept, which throws if any user still has the old code, so
        // nothing changes. Example: id OLD, body code NEW, no users on OLD, so OLD is deleted and
        // NEW saved.
        if (!StringUtils.equals(id, userDept.getCode())) {
            if (deptRepository.exists(userDept.getCode()))
                throw new IllegalArgumentException(String.format("UserDept with id = %s already exist", userDept.getCode()));
            else
                removeUserDept(id);
        }
        deptRepository.save(userDept);
    }

    @DeleteMapping("/{id:.+}")
    public void removeUserDept(@PathVariable("id") String id) {
        List<WebUser> shopsWithUserDept = userRepository.findByDeptCode(id); // проверяем что ни один Пользователь не использует это отделение
        if (CollectionUtils.isNotEmpty(shopsWithUserDept)) {
            List<String> namesOfUsers = new ArrayList<>();
            for (WebUser user : shopsWithUserDept) {
                namesOfUsers.add(user.getName());
            }
            // The message lists every blocking user's name joined by comma and space, so users u1
            // and u2 appear as "u1, u2".
            throw new IllegalArgumentException("Удаление отдела возможно только в том случае, " +
                    "если ни один пользователь его не использует (Пользователи: " + StringUtils.join(namesOfUsers, ", ") + ")");
        }
        // Reached only when no web user references this department code.
        deptRepository.delete(id);
    }
}
