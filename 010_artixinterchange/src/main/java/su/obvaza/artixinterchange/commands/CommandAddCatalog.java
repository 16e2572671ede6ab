/*
 * Carries one Catalog as addCatalog. The public constructor reuses the private one to set the
 * name, then stores the catalog.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Catalog;

public class CommandAddCatalog extends Command {
    private Catalog catalog;

    private CommandAddCatalog() {
        super("addCatalog");
    }

    public CommandAddCatalog(Catalog catalog) {
        this();
        this.catalog = catalog;
    }

    public Catalog getCatalog() {
        return catalog;
    }
}
