/*
 * Carries one CashConfig under the name addCashConfig. The public constructor chains to the
 * private one, which sets the name.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.CashConfig;

public class CommandAddCashConfig extends Command {
    private CashConfig cashconfig;

    private CommandAddCashConfig() {
        super("addCashConfig");
    }

    public CommandAddCashConfig(CashConfig cashconfig) {
        this();
        this.cashconfig = cashconfig;
    }

    public CashConfig getCashconfig() {
        return cashconfig;
    }
}
