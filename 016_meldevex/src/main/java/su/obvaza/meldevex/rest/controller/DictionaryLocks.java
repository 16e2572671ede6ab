/*
 * Exposes the dictionary lock service over REST: GET lists all locks or one store's lock, POST
 * locks a store and DELETE unlocks it. Each call goes straight to the injected service and its
 * result is returned unchanged; the controller keeps no state.
 */
package su.obvaza.meldevex.rest.controller;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.lock.LockExchangeService;
import su.obvaza.meldevex.lock.LockInfo;

@RestController
@RequestMapping("/locks/dictionaries")
public class DictionaryLocks {
    @Autowired
    @Qualifier("lockExchangeServiceDictionaries")
    private LockExchangeService lockExchangeServiceDictionaries;

    @GetMapping
    public List<LockInfo> getLockInfos() {
        return lockExchangeServiceDictionaries.getLockInfos();
    }

    /**
     * The .+ pattern lets storeId keep its dots, so an id such as a.b reaches the service whole
     * instead of having its tail taken as a file extension.
     */
    @GetMapping("/{storeId:.+}")
    public LockInfo getLockInfo(@PathVariable("storeId") String storeId) {
        return lockExchangeServiceDictionaries.getLockInfo(storeId);
    }

    @PostMapping("/{storeId:.+}")
    public boolean lock(@PathVariable("storeId") String storeId) {
        return lockExchangeServiceDictionaries.lock(storeId);
    }

    @DeleteMapping("/{storeId:.+}")
    public boolean unlock(@PathVariable("storeId") String storeId) {
        return lockExchangeServiceDictionaries.unlock(storeId);
    }
}
