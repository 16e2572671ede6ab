/*
 * Holds one Supplier for the "addSupplier" command; only the supplier-taking constructor is
 * public, so each instance carries the argument it was given.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Supplier;

public class CommandAddSupplier extends Command {
    private Supplier supplier;

    private CommandAddSupplier() {
        super("addSupplier");
    }

    public CommandAddSupplier(Supplier supplier) {
        this();
        this.supplier = supplier;
    }

    public Supplier getSupplier() {
        return supplier;
    }
}
