/*
 * Exposes one read-only endpoint that returns every exchange type id record from the injected
 * repository as a single list.
 */
package su.obvaza.meldevex.rest.controller;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeTypeId;
import su.obvaza.meldevex.core.cashregistry.repository.ExchangeTypeIdRepository;

@RestController
@RequestMapping("/exchangeTypeIds")
public class ExchangeTypeIds {
    @Autowired
    @Qualifier("exchangeTypeIdRepositoryService")
    private ExchangeTypeIdRepository exchangeTypeIdRepository;

    /**
     * There is no paging or filtering here, so the whole collection is loaded on each request.
     */
    @GetMapping
    public List<ExchangeTypeId> getExchangeTypeIds() {
        return exchangeTypeIdRepository.findAll();
    }
}
