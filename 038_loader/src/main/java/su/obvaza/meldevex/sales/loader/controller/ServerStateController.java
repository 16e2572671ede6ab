/*
 * Exposes REST endpoints to inspect and change the loader at run time. Callers can read or patch
 * the shared Properties bean, pause or resume SalesLoaderService, and add or remove blocked cash
 * ids. All writes to Properties go through one static lock, which a caller waits for at most about
 * 100 ms before the request fails with an exception. Every response reflects the live state after
 * the change.
 */
package su.obvaza.meldevex.sales.loader.controller;

import java.util.Arrays;
import java.util.Collections;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.ui.ModelMap;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.sales.loader.config.Properties;
import su.obvaza.meldevex.sales.loader.controller.entities.BlockedCashIds;
import su.obvaza.meldevex.sales.loader.exception.AnotherUserAddInBlackCashesListException;
import su.obvaza.meldevex.sales.loader.exception.AnotherUserChangePropertiesException;
import su.obvaza.meldevex.sales.loader.services.SalesLoaderService;

@RestController
@RequestMapping("/salesLoader")
@RequiredArgsConstructor
@Slf4j
public class ServerStateController {
    private static final String API_VERSION = "/v1";
    /**
     * Static, so all controller instances share this lock. It serialises the property patch and
     * both blacklist edits against each other.
     */
    private static final ReentrantLock updatePropertiesLock = new ReentrantLock();

    private final Properties properties;
    private final SalesLoaderService salesLoaderService;

    @PutMapping(API_VERSION + "/properties")
    public Properties updateProperties(@RequestBody @Validated Properties properties) throws InterruptedException, AnotherUserChangePropertiesException {
        Properties currentProps = this.properties;
        // The first tryLock grabs a free lock immediately. The timed retry then waits up to 100 ms
        // before the request is rejected.
        if (updatePropertiesLock.tryLock() || updatePropertiesLock.tryLock(100, TimeUnit.MILLISECONDS)) {
            try {
                // Walks every readable bean property of Properties and copies a value from the
                // request body onto the shared bean only when it is non-null and differs from the
                // current value. Fields left out of the body stay null and leave the current
                // setting untouched.
                Arrays.stream(BeanUtils.getPropertyDescriptors(Properties.class)).forEach(
                        property -> {
                            try {
                                Object currentValue = property.getReadMethod().invoke(currentProps);
                                Object newValue = property.getReadMethod().invoke(properties);
                                if (newValue != null && ObjectUtils.notEqual(currentValue, newValue)) {
                                    log.info("Change value for: {} from: {} on {}", property.getName(), currentValue, newValue);
                                    // Goes through the setter, so a change to
                                    // countOfThreadInExecutor from 10 to 20 fires a change event
                                    // carrying 10 and 20 to listeners.
                                    property.getWriteMethod().invoke(currentProps, newValue);
                                }
                            } catch (Exception e) {
                                log.error("Can't update properties: ", e);
                                // Stops the walk at the first failure. Properties already copied
                                // earlier in the loop keep their new values.
                                throw new RuntimeException("Can't update properties: " + e.getMessage(), e);
                            }
                        }
                );
            } finally {
                updatePropertiesLock.unlock();
            }
        } else {
            throw new AnotherUserChangePropertiesException();
        }
        return this.properties;
    }

    @GetMapping("/version")
    public ModelMap getVersion() {
        return new ModelMap("apiVersion", "v1")
                .addAttribute("version", "0.1")
                .addAttribute("build", "65")
                .addAttribute("git_commit", "09b51477826f7ae9819ea2d9000654a75fdac76b");
    }

    @GetMapping(API_VERSION + "/properties")
    public Properties getProperties() {
        return properties;
    }

    /**
     * Maps the service's paused flag to "onPause" or "onWork".
     */
    @GetMapping(API_VERSION + "/service/state")
    public ModelMap serverState() {
        return new ModelMap("state", salesLoaderService.isPaused() ? "onPause" : "onWork");
    }

    @PutMapping(API_VERSION + "/service/start")
    public ModelMap startServer() {
        salesLoaderService.start();
        // Reports the state read after the call, so the caller sees whether the start took effect.
        return serverState();
    }

    @PutMapping(API_VERSION + "/service/pause")
    public ModelMap stopServer() {
        salesLoaderService.pause();
        return serverState();
    }

    @PutMapping(API_VERSION + "/service/blacklist/add")
    public BlockedCashIds addCashesInBlackList(@RequestBody BlockedCashIds blockedCashIds) throws AnotherUserAddInBlackCashesListException, InterruptedException {
        if (updatePropertiesLock.tryLock() || updatePropertiesLock.tryLock(100, TimeUnit.MILLISECONDS)) {
            try {
                // A missing list in the body is treated as empty. Ids are added to the live set
                // held by Properties, so a duplicate id changes nothing.
                Optional.ofNullable(blockedCashIds.getBlockedCashesIds()).orElseGet(Collections::emptyList)
                        .forEach(item -> properties.getBlockedCashesIds().add(item));
            } finally {
                updatePropertiesLock.unlock();
            }
        } else {
            throw new AnotherUserAddInBlackCashesListException();
        }
        BlockedCashIds result = new BlockedCashIds();
        // The snapshot is taken after the lock is released. Empty strings are dropped, which hides
        // the single "" entry left by the empty default.
        result.setBlockedCashesIds(properties.getBlockedCashesIds().stream()
                .filter(StringUtils::isNoneEmpty)
                .toList());
        return result;
    }

    @PutMapping(API_VERSION + "/service/blacklist/remove")
    public BlockedCashIds removeCashesInBlackList(@RequestBody BlockedCashIds blockedCashIds) throws AnotherUserAddInBlackCashesListException, InterruptedException {
        if (updatePropertiesLock.tryLock() || updatePropertiesLock.tryLock(100, TimeUnit.MILLISECONDS)) {
            try {
                // Removing an id that is not in the set does nothing. This endpoint shares the add
                // path's lock and rejection exception.
                Optional.ofNullable(blockedCashIds.getBlockedCashesIds()).orElseGet(Collections::emptyList)
                        .forEach(item -> properties.getBlockedCashesIds().remove(item));
            } finally {
                updatePropertiesLock.unlock();
            }
        } else {
            throw new AnotherUserAddInBlackCashesListException();
        }
        BlockedCashIds result = new BlockedCashIds();
        result.setBlockedCashesIds(properties.getBlockedCashesIds().stream()
                .filter(StringUtils::isNoneEmpty)
                .toList());
        return result;
    }
}
