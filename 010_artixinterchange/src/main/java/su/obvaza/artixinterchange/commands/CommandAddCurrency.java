/*
 * Carries one Currency as addCurrency. The public constructor reuses the private one to set the
 * name, then stores the currency.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Currency;

public class CommandAddCurrency extends Command {
    private Currency currency;

    private CommandAddCurrency() {
        super("addCurrency");
    }

    public CommandAddCurrency(Currency currency) {
        this();
        this.currency = currency;
    }

    public Currency getCurrency() {
        return currency;
    }
}
