/*
 * Carries one TmcSaleRestrict but passes "addSaleRestrict", without the Tmc part of the class
 * name, as the command name; CommandClearTmcSaleRestrict likewise uses "clearSaleRestrict".
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.TmcSaleRestrict;

public class CommandAddTmcSaleRestrict extends Command {
    private TmcSaleRestrict tmcsalerestrict;

    private CommandAddTmcSaleRestrict() {
        super("addSaleRestrict");
    }

    public CommandAddTmcSaleRestrict(TmcSaleRestrict tmcsalerestrict) {
        this();
        this.tmcsalerestrict = tmcsalerestrict;
    }

    public TmcSaleRestrict getTmcsalerestrict() {
        return tmcsalerestrict;
    }
}
