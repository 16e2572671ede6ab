/*
 * Spring bean named exchangeFactory that serves cashes, shops and middle servers alike. Each
 * method ignores the server object and returns the exchange type's own parameters through one
 * shared helper.
 */
package su.obvaza.meldevex.core.cashregistry.domain.factory;

import org.springframework.stereotype.Component;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeParam;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Local exchange factory: the parameters are those of the exchange type; none without a type.
 */
@Component("exchangeFactory")
public class ExchangeFactoryImpl implements ExchangeFactory {

    @Override
    public List<ExchangeParam> getExchangeInfoCash(IServerObject cash, ExchangeType exchangeType) {
        return params(exchangeType);
    }

    @Override
    public List<ExchangeParam> getExchangeInfoShop(IServerObject shop, ExchangeType exchangeType) {
        return params(exchangeType);
    }

    @Override
    public List<ExchangeParam> getExchangeInfoMiddleServer(IServerObject middleServer, ExchangeType exchangeType) {
        return params(exchangeType);
    }

    private static List<ExchangeParam> params(ExchangeType exchangeType) {
        // A null type or a null parameter list yields an immutable empty list, so callers never
        // get null but must not add to that result.
        if (exchangeType == null || exchangeType.getParams() == null) {
            return Collections.emptyList();
        }
        // Returns a new list on each call, so callers can change it without touching the type's
        // list. The ExchangeParam objects in it are the same instances.
        return new ArrayList<>(exchangeType.getParams());
    }
}
