/*
 * Stores ExchangeReplace records through a remote client instead of a local store, as the Spring
 * repository implementation of ExchangeReplaceRepository, with records keyed by getKey(). Each
 * method fetches the client anew from the injected IClientGetter and calls its exchange-replace
 * entity, so this class caches no data. save first calls exists to choose between update and add,
 * which costs two remote calls per save. The batch save and batch delete forms loop over the
 * single-item forms, so each element makes its own remote calls.
 */
package meldevex.cashregistry.rest.repository;

import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeReplace;
import su.obvaza.meldevex.core.cashregistry.repository.ExchangeReplaceRepository;
import su.obvaza.meldevex.rest.client.IClientGetter;

@Repository
public class ExchangeReplaceRepositoryRest implements ExchangeReplaceRepository {
    /**
     * Read through getClient() inside every operation rather than held as a client, so whichever
     * client the getter returns at that moment is used; the setter allows wiring it by hand
     * outside Spring injection.
     */
    @Autowired
    private IClientGetter clientGetter;

    public Iterable<ExchangeReplace> findAll(Sort sort) {
        throw new NotImplementedException("");
    }

    public Page<ExchangeReplace> findAll(Pageable pageable) {
        // Content and total come from two separate remote calls, the page fetch and count(), so
        // the total may reflect a different moment than the content; the Pageable's page number
        // and size are forwarded unchanged.
        return new PageImpl<>(clientGetter.getClient().getExchangeReplaceEntity().getExchangeReplaces(pageable.getPageNumber(), pageable.getPageSize()), pageable, count());
    }

    @Override
    public <S extends ExchangeReplace> S save(S  exchangeReplace) {
        // A null key makes exists return false without a remote call, so such an entity always
        // goes to addExchangeReplace; the method returns the argument itself, not anything the
        // remote side sends back.
        if(exists(exchangeReplace.getKey())) {
            clientGetter.getClient().getExchangeReplaceEntity().updateExchangeReplace(exchangeReplace.getKey(), exchangeReplace);
        } else {
            clientGetter.getClient().getExchangeReplaceEntity().addExchangeReplace(exchangeReplace);
        }
        return exchangeReplace;
    }

    public <S extends ExchangeReplace> Iterable<S> save(Iterable<S> exchangeReplaces) {
        for(ExchangeReplace exchangeReplace : exchangeReplaces) {
            this.save(exchangeReplace);
        }
        return exchangeReplaces;
    }

    @Override
    public ExchangeReplace findOne(String id) {
        return clientGetter.getClient().getExchangeReplaceEntity().getExchangeReplace(id);
    }

    @Override
    public boolean exists(String id) {
        if(id == null) {
            return false;
        }
        return clientGetter.getClient().getExchangeReplaceEntity().existsExchangeReplace(id);
    }

    public Iterable<ExchangeReplace> findAll(Iterable<String> ids) {
        throw new NotImplementedException("");
    }

    public long count() {
        return clientGetter.getClient().getExchangeReplaceEntity().countExchangeReplaces();
    }

    @Override
    public void delete(String id) {
        clientGetter.getClient().getExchangeReplaceEntity().removeExchangeReplace(id);
    }

    @Override
    public void delete(ExchangeReplace exchangeReplace) {
        this.delete(exchangeReplace.getKey());
    }

    public void delete(Iterable<? extends ExchangeReplace> exchangeReplaces) {
        for(ExchangeReplace exchangeReplace : exchangeReplaces) {
            this.delete(exchangeReplace.getKey());
        }
    }

    public void deleteAll() {
        throw new NotImplementedException("");
    }

    @Override
    public List<ExchangeReplace> findAll() {
        return clientGetter.getClient().getExchangeReplaceEntity().getExchangeReplaces();
    }

    public IClientGetter getClientGetter() {
        return clientGetter;
    }

    public void setClientGetter(IClientGetter clientGetter) {
        this.clientGetter = clientGetter;
    }
}
