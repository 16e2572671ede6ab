package su.obvaza.meldevex.core.cashregistry.domain.factory;

import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeParam;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeType;

import java.util.List;

/**
 * Exchange parameters of a cash, shop or middle server under an exchange type.
 */
public interface ExchangeFactory {
    List<ExchangeParam> getExchangeInfoCash(IServerObject cash, ExchangeType exchangeType);

    List<ExchangeParam> getExchangeInfoShop(IServerObject shop, ExchangeType exchangeType);

    List<ExchangeParam> getExchangeInfoMiddleServer(IServerObject middleServer, ExchangeType exchangeType);
}
