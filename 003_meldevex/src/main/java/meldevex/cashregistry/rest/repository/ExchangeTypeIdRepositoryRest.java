/*
 * Lists ExchangeTypeId records from a remote client as a Spring repository bean that extends
 * ObjectRepositoryRest and implements ExchangeTypeIdRepository. Listing all records fetches the
 * client from the injected IClientGetter on each call and asks its exchange-type-id entity for the
 * full list, so nothing is cached in this class.
 */
package meldevex.cashregistry.rest.repository;

import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeTypeId;
import su.obvaza.meldevex.core.cashregistry.repository.ExchangeTypeIdRepository;
import su.obvaza.meldevex.rest.client.IClientGetter;

@Repository
public class ExchangeTypeIdRepositoryRest extends ObjectRepositoryRest<ExchangeTypeId> implements ExchangeTypeIdRepository {
    /**
     * Declared in this class and injected by Spring; the setter allows wiring it manually, and
     * findAll() reads it on every call, so a replacement takes effect on the next call.
     */
    @Autowired
    private IClientGetter clientGetter;

    public Iterable<ExchangeTypeId> findAll(Sort sort) {
        throw new NotImplementedException("");
    }

    public Page<ExchangeTypeId> findAll(Pageable pageable) {
        throw new NotImplementedException("");
    }

    @Override
    public <S extends ExchangeTypeId> S save(S entity) {
        throw new NotImplementedException("");
    }

    public <S extends ExchangeTypeId> Iterable<S> save(Iterable<S> entities) {
        throw new NotImplementedException("");
    }

    @Override
    public ExchangeTypeId findOne(String id) {
        throw new NotImplementedException("");
    }

    @Override
    public boolean exists(String id) {
        throw new NotImplementedException("");
    }

    public Iterable<ExchangeTypeId> findAll(Iterable<String> ids) {
        throw new NotImplementedException("");
    }

    public long count() {
        throw new NotImplementedException("");
    }

    @Override
    public void delete(String id) {
        throw new NotImplementedException("");
    }

    @Override
    public void delete(ExchangeTypeId entity) {
        throw new NotImplementedException("");
    }

    public void delete(Iterable<? extends ExchangeTypeId> entities) {
        throw new NotImplementedException("");
    }

    public void deleteAll() {
        throw new NotImplementedException("");
    }

    @Override
    public List<ExchangeTypeId> findAll() {
        // Returns the list exactly as the client's getExchangeTypeIds gives it, with no
        // conversion, filtering or sorting applied here.
        return clientGetter.getClient().getExchangeTypeIdEntity().getExchangeTypeIds();
    }

    public IClientGetter getClientGetter() {
        return clientGetter;
    }

    public void setClientGetter(IClientGetter clientGetter) {
        this.clientGetter = clientGetter;
    }
}
