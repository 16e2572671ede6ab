/*
 * Loads a cash register by its code, returning null when no code is given.
 */
package su.obvaza.meldevex.rest.controller.cardident.impl;

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.rest.controller.cardident.CashGetter;

/**
 * {@inheritDoc}
 */
@Component
@AllArgsConstructor
public class DefaultCashGetter implements CashGetter {
    private final CashRepository cashRepositoryService;

    @Override
    public Cash getById(String cashId) {
        Cash cash = null;
        // Null or empty ids skip the repository and return null; the SMS and Telegram verificators
        // pass the result to ClientIdentUtility.getShopByCash and then test the shop for null.
        if (StringUtils.isNotEmpty(cashId)) {
            cash = cashRepositoryService.findByCode(cashId);
        }
        return cash;
    }
}
