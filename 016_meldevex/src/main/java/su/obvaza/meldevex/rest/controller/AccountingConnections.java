/*
 * Exposes REST create, read, update and delete operations on AccountingConnectionInfo under
 * /accountingConnectionInfo, backed by the repository bean
 * "accountingConnectionInfoRepositoryService". Create rejects an id that is already taken. Update
 * and delete reject an unknown id, and all of these rejections throw IllegalArgumentException.
 * Update can move a record to a new id by deleting the old one. Reading an unknown id returns
 * null. The {id:.+} pattern keeps everything after a dot as part of the id instead of letting
 * Spring treat it as a file extension.
 */
package su.obvaza.meldevex.rest.controller;

import java.util.Collections;
import java.util.Iterator;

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

import su.obvaza.meldevex.core.cashregistry.domain.AccountingConnectionInfo;
import su.obvaza.meldevex.core.cashregistry.repository.AccountingConnectionInfoRepository;

@RestController
@RequestMapping("/accountingConnectionInfo")
public class AccountingConnections {

    private static final Logger log = LoggerFactory.getLogger(AccountingConnections.class);

    @Autowired
    @Qualifier("accountingConnectionInfoRepositoryService")
    private AccountingConnectionInfoRepository accountingRepository;

    @GetMapping("/count")
    public Long countSettings() {
        return accountingRepository.count();
    }

    @GetMapping("/{id:.+}/exists")
    public Boolean existsSetting(@PathVariable("id") String id) {
        return accountingRepository.exists(id);
    }

    @GetMapping
    public Iterator<AccountingConnectionInfo> getSettings(@RequestParam(value = "page", required = false) Integer page,
                                                          @RequestParam(value = "size", required = false) Integer size) {
        if (page == null || size == null) {
            return accountingRepository.findAll().iterator();
        }
        // A negative page or a size below one gives an empty result instead of reaching PageRequest,
        // which rejects them. Pages are zero-based: page 2, size 10 returns records 20 to 29.
        if (page < 0 || size < 1) {
            return Collections.<AccountingConnectionInfo>emptyIterator();
        }
        return accountingRepository.findAll(new PageRequest(page, size)).iterator();
    }

    @PostMapping
    public AccountingConnectionInfo addSetting(@RequestBody AccountingConnectionInfo setting) {
        // Spring normally fails to bind an absent required body before this method runs, so this
        // check is a last guard.
        if (setting == null) {
            throw new IllegalArgumentException("accountingConnectionInfo can't be null");
        }
        // A duplicate id is refused instead of overwriting the stored record. The same object that
        // was passed in is returned after saving, not a reloaded copy.
        if (accountingRepository.exists(setting.getId())) {
            throw new IllegalArgumentException("accountingConnectionInfo with id = " + setting.getId() + " already exist");
        }
        accountingRepository.save(setting);
        return setting;
    }

    @GetMapping("/{id:.+}")
    public AccountingConnectionInfo getSetting(@PathVariable("id") String id) {
        // A missing record is logged only at trace level and comes back as null, not as an error.
        AccountingConnectionInfo accounting = accountingRepository.findOne(id);
        if (accounting == null) {
            log.trace("not found accountingConnectionInfo with id = {}", id);
        }
        return accounting;
    }

    @PutMapping("/{id:.+}")
    public void updateSetting(
            @PathVariable("id") String id,
            @RequestBody AccountingConnectionInfo accountingConnectionInfo
    ) {
        if (accountingConnectionInfo == null) {
            throw new IllegalArgumentException("accountingConnectionInfo can't be null");
        }
        // The record named in the path must exist, even when the body carries a different id.
        if (!accountingRepository.exists(id)) {
            throw new IllegalArgumentException("not found accountingConnectionInfo with id = " + id);
        }
        // For example, path id "a" with body id "b": if "b" already exists the call fails and "a"
        // is untouched. Otherwise "a" is deleted before "b" is saved, so the record moves to the
        // new id.
        if (!id.equals(accountingConnectionInfo.getId())) {//изменился Id
            if (accountingRepository.exists(accountingConnectionInfo.getId())) {
                throw new IllegalArgumentException("accountingConnectionInfo with id = " + accountingConnectionInfo.getId() + " already exist");
            }
            accountingRepository.delete(id);
        }
        // Whatever state the request body carried is discarded before saving.
        accountingConnectionInfo.setState(null);
        accountingRepository.save(accountingConnectionInfo);
    }

    @DeleteMapping("/{id:.+}")
    public void removeSetting(@PathVariable("id") String id) {
        // The lookup lets an unknown id throw before delete is ever called.
        AccountingConnectionInfo setting = accountingRepository.findOne(id);
        if (setting == null) {
            throw new IllegalArgumentException("not found accountingConnectionInfo with id = " + id);
        }
        accountingRepository.delete(id);
    }
}
