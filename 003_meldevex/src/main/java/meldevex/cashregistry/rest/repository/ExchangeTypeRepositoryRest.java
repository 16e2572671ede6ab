/*
 * Persists ExchangeType records through a remote client, keyed by getId(), as the Spring
 * repository implementation of ExchangeTypeRepository. Every operation obtains the client from the
 * injected IClientGetter and calls its exchange-type entity. save checks existence first to choose
 * between update and add, then hands back what the remote call returned. Deletion routes HTTP
 * error statuses through HandingExceptions, and findByTarget leaves filtering by TargetType to the
 * remote side.
 */
package meldevex.cashregistry.rest.repository;

import meldevex.cashregistry.rest.HandingExceptions;

import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Repository;
import org.springframework.web.client.HttpStatusCodeException;

import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeType;
import su.obvaza.meldevex.core.cashregistry.repository.ExchangeTypeRepository;
import su.obvaza.meldevex.rest.client.IClientGetter;

@Repository
public class ExchangeTypeRepositoryRest extends ObjectRepositoryRest<ExchangeType> implements ExchangeTypeRepository {
    @Autowired
    private IClientGetter clientGetter;

    public Iterable<ExchangeType> findAll(Sort sort) {
        throw new NotImplementedException("");
    }

    public Page<ExchangeType> findAll(Pageable pageable) {
        // The total comes from a second remote call to count(), separate from the page fetch, and
        // the Pageable's page number and size are forwarded as they are.
        return new PageImpl<>(clientGetter.getClient().getExchangeTypeEntity().getExchangeTypes(pageable.getPageNumber(), pageable.getPageSize()), pageable, count());
    }

    @Override
    public <S extends ExchangeType> S save(S exchangeType) {
        S result;
        // With a null id, exists answers false locally, so the entity goes to addExchangeType.
        // Either branch returns the object the remote call returned, cast to S, rather than the
        // argument that was passed in.
        if(exists(exchangeType.getId())) {
            result = (S) clientGetter.getClient().getExchangeTypeEntity().updateExchangeType(exchangeType.getId(), exchangeType);
        } else {
            result = (S) clientGetter.getClient().getExchangeTypeEntity().addExchangeType(exchangeType);
        }
        return result;
    }

    public <S extends ExchangeType> Iterable<S> save(Iterable<S> exchangeTypes) {
        for(ExchangeType exchangeType : exchangeTypes) {
            // The per-item results of save are discarded and the original iterable is returned, so
            // callers of the batch form do not see the objects the remote calls returned.
            this.save(exchangeType);
        }
        return exchangeTypes;
    }

    @Override
    public ExchangeType findOne(String id) {
        return clientGetter.getClient().getExchangeTypeEntity().getExchangeType(id);
    }

    @Override
    public boolean exists(String id) {
        if(id == null) {
            return false;
        }
        return clientGetter.getClient().getExchangeTypeEntity().existsExchangeType(id);
    }

    public Iterable<ExchangeType> findAll(Iterable<String> ids) {
        throw new NotImplementedException("");
    }

    public long count() {
        return clientGetter.getClient().getExchangeTypeEntity().countExchangeTypes();
    }

    @Override
    public void delete(String id) {
        try {
            clientGetter.getClient().getExchangeTypeEntity().removeExchangeType(id);
        } catch(HttpStatusCodeException exception) {
            HandingExceptions.illegalArgumentHandingException(exception);
        }
    }

    @Override
    public void delete(ExchangeType exchangeType) {
        this.delete(exchangeType.getId());
    }

    public void delete(Iterable<? extends ExchangeType> exchangeTypes) {
        for(ExchangeType exchangeType : exchangeTypes) {
            this.delete(exchangeType.getId());
        }
    }

    public void deleteAll() {
        throw new NotImplementedException("");
    }

    @Override
    public List<ExchangeType> findAll() {
        return clientGetter.getClient().getExchangeTypeEntity().getExchangeTypes();
    }

    public List<ExchangeType> findByTarget(ExchangeType.TargetType targetType) {
        return clientGetter.getClient().getExchangeTypeEntity().getExchangeTypes(targetType);
    }

    public IClientGetter getClientGetter() {
        return clientGetter;
    }

    public void setClientGetter(IClientGetter clientGetter) {
        this.clientGetter = clientGetter;
    }
}
