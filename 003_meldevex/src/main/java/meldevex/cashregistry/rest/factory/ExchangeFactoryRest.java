/*
 * Gets the exchange parameter lists for a cash register, a shop or a middle server from the REST
 * client's exchange factory endpoint. Each method passes the object's code and the exchange type
 * id to the matching remote call. A missing exchange type gives an empty list without contacting
 * the server.
 */
package meldevex.cashregistry.rest.factory;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeParam;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeType;
import su.obvaza.meldevex.core.cashregistry.domain.factory.ExchangeFactory;
import su.obvaza.meldevex.rest.client.IClientGetter;

@Repository
public class ExchangeFactoryRest implements ExchangeFactory {

    /**
     * Injected by Spring; each call takes a new client from it.
     */
    @Autowired
    private IClientGetter clientGetter;

    @Override
    public List<ExchangeParam> getExchangeInfoCash(IServerObject cash, ExchangeType exchangeType) {
        // If exchangeType is null, the method returns an immutable empty list and cash is never
        // touched, so a null cash only throws when a type is given.
        return exchangeType != null ?
                clientGetter.getClient().getExchangeFactoryRestClient().getExchangeParamCash(cash.getCode(), exchangeType.getId()) :
                Collections.emptyList();
    }

    @Override
    public List<ExchangeParam> getExchangeInfoShop(IServerObject object, ExchangeType exchangeType) {
        // Same rule as for cashes: a null type gives an empty list, otherwise the shop's code and
        // the type id go to the shop endpoint.
        return exchangeType != null ?
                clientGetter.getClient().getExchangeFactoryRestClient().getExchangeParamShop(object.getCode(), exchangeType.getId()) :
                Collections.emptyList();
    }

    @Override
    public List<ExchangeParam> getExchangeInfoMiddleServer(IServerObject middleServer, ExchangeType exchangeType) {
        // A null type gives an empty list; otherwise the middle server's code and the type id are
        // sent to the middle-server endpoint.
        return exchangeType != null ?
                clientGetter.getClient().getExchangeFactoryRestClient().getExchangeParamMiddleServer(middleServer.getCode(), exchangeType.getId()) :
                Collections.emptyList();
    }
}
