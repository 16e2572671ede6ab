/*
 * Exposes REST endpoints to take, inspect and release a lock for a shop code. Every call goes to
 * the LockExchangeService bean qualified as "lockExchangeServiceDictionaries". Each endpoint
 * accepts only the lock type "dicts", compared case-insensitively. Any other type raises
 * IllegalArgumentException before the service is touched.
 */
package su.obvaza.meldevex.rest.controller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.lock.LockExchangeService;
import su.obvaza.meldevex.lock.LockInfo;
import su.obvaza.meldevex.rest.domain.converter.DateParser;

@RestController
public class Locks {
    private static final String BAD_TYPE_OF_LOCK = "bad type of lock";

    private static final String DICTS = "dicts";

    private static final String SHOP_CODE = "shopCode";

    @Autowired
    @Qualifier("lockExchangeServiceDictionaries")
    private LockExchangeService lockExchangeServiceDictionaries;

    /**
     * Builds the response map from the service's LockInfo. The type written into the map is
     * whatever the caller passes; getLock passes the DICTS constant, so a request for "DICTS" is
     * answered with "dicts".
     */
    private static ModelMap lockInfoToModelMap(LockInfo lockInfo, String type) {
        ModelMap lock = new ModelMap();
        lock.addAttribute("date", DateParser.dateToString(lockInfo.getLockDate()));
        lock.addAttribute("owner", lockInfo.getLockedByString());
        lock.addAttribute(SHOP_CODE, lockInfo.getStoreId());
        lock.addAttribute("type", type);
        return lock;
    }

    @PostMapping("/locks")
    public boolean lockDB(@RequestBody ModelMap lock) {
        // The type comes from the JSON body. A missing key gives null, which equalsIgnoreCase
        // treats as no match, so the exception is thrown. A non-string value fails on the cast
        // with ClassCastException.
        if (DICTS.equalsIgnoreCase((String)lock.get("type"))) {
            return lockExchangeServiceDictionaries.lock((String) lock.get(SHOP_CODE));
        } else {
            throw new IllegalArgumentException(BAD_TYPE_OF_LOCK);
        }
    }

    /**
     * The ".+" patterns keep a dot inside a shop code or type from being split off as a file
     * extension.
     */
    @GetMapping("/locks/{shopCode:.+}/type/{type:.+}")
    public ModelMap getLock(@PathVariable("shopCode") String shopCode, @PathVariable("type") String type) {
        if (DICTS.equalsIgnoreCase(type)) {
            LockInfo lockInfo = lockExchangeServiceDictionaries.getLockInfo(shopCode);
            ModelMap lock = lockInfoToModelMap(lockInfo, DICTS);
            // Only getLock adds the locked flag; the shared helper leaves it out.
            lock.addAttribute("isLocked", lockInfo.isLocked());
            return lock;
        } else {
            throw new IllegalArgumentException(BAD_TYPE_OF_LOCK);
        }
    }

    @DeleteMapping("/locks/{shopCode:.+}/type/{type:.+}")
    public boolean unlockDB(@PathVariable("shopCode") String shopCode, @PathVariable("type") String type) {
        if (DICTS.equalsIgnoreCase(type)) {
            return lockExchangeServiceDictionaries.unlock(shopCode);
        } else {
            throw new IllegalArgumentException(BAD_TYPE_OF_LOCK);
        }
    }
}
