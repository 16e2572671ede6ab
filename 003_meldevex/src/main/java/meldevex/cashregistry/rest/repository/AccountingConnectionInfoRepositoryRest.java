/*
 * Implements the accounting-connection-info repository over the remote client's
 * AccountingConnectionInfoEntity, turning repository calls into per-setting requests. save and
 * exists work as a pair: save calls exists first, then sends either an update or an add. Batch
 * save and batch delete loop over the single-item calls, sending one or two requests per element.
 * The paged findAll combines a page request with a separate count request.
 */
package meldevex.cashregistry.rest.repository;

import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.core.cashregistry.domain.AccountingConnectionInfo;
import su.obvaza.meldevex.core.cashregistry.repository.AccountingConnectionInfoRepository;
import su.obvaza.meldevex.rest.client.IClientGetter;

@Repository
public class AccountingConnectionInfoRepositoryRest extends ObjectRepositoryRest<AccountingConnectionInfo> implements AccountingConnectionInfoRepository {

    /**
     * Injected by Spring; the remote client is fetched from it again on every method call.
     */
    @Autowired
    private IClientGetter clientGetter;

    @Override
    public Iterable<AccountingConnectionInfo> findAll(Sort sort) {
        throw new NotImplementedException("");
    }

    /**
     * getPageNumber is zero-based in Spring Data and is sent unchanged, so page 2 of size 20
     * requests (2, 20). Content and total come from two separate requests, so a change between
     * them can make the total disagree with the content.
     */
    @Override
    public Page<AccountingConnectionInfo> findAll(Pageable pageable) {
        // The server answers only the requested page, so the total across all pages is taken
        // from count().
        return new PageImpl(clientGetter.getClient().getAccountingConnectionInfoEntity().
                getSettings(pageable.getPageNumber(), pageable.getPageSize()), pageable, count());
    }

    @Override
    public long count() {
        return clientGetter.getClient().getAccountingConnectionInfoEntity().countSettings();
    }

    @Override
    public List<AccountingConnectionInfo> findAll() {
        return clientGetter.getClient().getAccountingConnectionInfoEntity().getSettings();
    }

    @Override
    public Iterable<AccountingConnectionInfo> findAll(Iterable<String> ids) {
        throw new NotImplementedException("");
    }

    @Override
    public <S extends AccountingConnectionInfo> S save(S setting) {
        // Two round trips per save: an existence check, then an update by id or an add. A null id
        // makes exists return false without a request, so such a setting always goes to
        // addSetting.
        if (exists(setting.getId())) {
            clientGetter.getClient().getAccountingConnectionInfoEntity().updateSetting(setting.getId(), setting);
        } else {
            clientGetter.getClient().getAccountingConnectionInfoEntity().addSetting(setting);
        }
        // The argument is returned; any return value of updateSetting or addSetting is ignored.
        return setting;
    }

    @Override
    public AccountingConnectionInfo findOne(String id) {
        return clientGetter.getClient().getAccountingConnectionInfoEntity().getSetting(id);
    }

    @Override
    public <S extends AccountingConnectionInfo> Iterable<S> save(Iterable<S> settings) {
        // Saves one element at a time through save above; if a request fails midway, the elements
        // before it have already been sent and the later ones are not attempted.
        for (AccountingConnectionInfo setting : settings) {
            save(setting);
        }
        return settings;
    }


    @Override
    public List<AccountingConnectionInfo> getAllIds() {
        throw new NotImplementedException("");
    }

    @Override
    public List<AccountingConnectionInfo> findByStateIn(Set<AccountingConnectionInfo.ConnectionInfoState> states) {
        throw new NotImplementedException("");
    }

    @Override
    public void delete(String id) {
        clientGetter.getClient().getAccountingConnectionInfoEntity().removeSetting(id);
    }

    @Override
    public void delete(AccountingConnectionInfo setting) {
        // Deletes by id only, so a setting with a null id sends removeSetting(null).
        delete(setting.getId());
    }

    @Override
    public void delete(Iterable<? extends AccountingConnectionInfo> settings) {
        // Sends one removeSetting request per element, in iteration order.
        for (AccountingConnectionInfo setting : settings) {
            delete(setting.getId());
        }
    }

    @Override
    public void deleteAll() {
        throw new NotImplementedException("");
    }

    @Override
    public boolean exists(String id) {
        // Returns false for a null id without contacting the server.
        if (id == null) return false;
        return clientGetter.getClient().getAccountingConnectionInfoEntity().existsSetting(id);
    }
}
