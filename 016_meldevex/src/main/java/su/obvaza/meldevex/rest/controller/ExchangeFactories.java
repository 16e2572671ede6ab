/*
 * Answers read-only queries for the exchange parameters of a cash, a shop or a middle server under
 * a given exchange type. Each endpoint loads the entity by id and the exchange type by its id from
 * their repositories. It passes both to the single injected ExchangeFactory and returns the
 * factory's list as the response. Nothing is cached or kept between calls.
 */
package su.obvaza.meldevex.rest.controller;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeParam;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeType;
import su.obvaza.meldevex.core.cashregistry.domain.factory.ExchangeFactory;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ExchangeTypeRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;

@RestController
@RequestMapping("/exchangeFactories")
public class ExchangeFactories {
    /**
     * One factory serves all three endpoints: shops and middle servers both go through its
     * getExchangeInfoShop method, and cashes go through getExchangeInfoCash.
     */
    @Autowired
    @Qualifier("exchangeFactory")
    private ExchangeFactory factoryCash;

    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository cashRepository;

    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    @Autowired
    @Qualifier("middleServerRepositoryService")
    private MiddleServerRepository middleServerRepository;

    @Autowired
    @Qualifier("exchangeTypeRepositoryService")
    private ExchangeTypeRepository exchangeTypeRepository;

    @GetMapping("/cashes")
    public List<ExchangeParam> getExchangeParamCash(@RequestParam(value = "id", required = true) String id, @RequestParam(value = "type", required = true) String type) {
        // The lookup results are not checked here; if findOne finds no record, whatever it returns
        // is handed on to the factory as is.
        Cash cash = cashRepository.findOne(id);
        ExchangeType exchangeType = exchangeTypeRepository.findOne(type);
        return factoryCash.getExchangeInfoCash(cash, exchangeType);
    }

    @GetMapping("/shops")
    public List<ExchangeParam> getExchangeParamShop(@RequestParam(value = "id", required = true) String id, @RequestParam(value = "type", required = true) String type) {
        Shop cash = shopRepository.findOne(id);
        ExchangeType exchangeType = exchangeTypeRepository.findOne(type);
        return factoryCash.getExchangeInfoShop(cash, exchangeType);
    }

    @GetMapping("/middleServers")
    public List<ExchangeParam> getExchangeParamMiddleServer(@RequestParam(value = "id", required = true) String id, @RequestParam(value = "type", required = true) String type) {
        // The middle server is passed to the same getExchangeInfoShop call that the shops endpoint
        // uses.
        MiddleServer middleServer = middleServerRepository.findOne(id);
        ExchangeType exchangeType = exchangeTypeRepository.findOne(type);
        return factoryCash.getExchangeInfoShop(middleServer, exchangeType);
    }
}
