/*
 * Wraps one TmcSupplier in the "addTmcSupplier" command; the private constructor sets the name and
 * the public one, chaining to it, keeps the supplier.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.TmcSupplier;

public class CommandAddTmcSupplier extends Command {
    private TmcSupplier tmcsupplier;

    private CommandAddTmcSupplier() {
        super("addTmcSupplier");
    }

    public CommandAddTmcSupplier(TmcSupplier tmcsupplier) {
        this();
        this.tmcsupplier = tmcsupplier;
    }

    public TmcSupplier getTmcsupplier() {
        return tmcsupplier;
    }
}
