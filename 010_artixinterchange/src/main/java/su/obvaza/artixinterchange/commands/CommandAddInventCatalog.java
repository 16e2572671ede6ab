/*
 * Wraps one InventCatalog as the payload of the "addInventCatalog" command; construction goes
 * through the private constructor first, which sets the name, then stores the payload.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.InventCatalog;

public class CommandAddInventCatalog extends Command {
    private InventCatalog inventcatalog;

    private CommandAddInventCatalog() {
        super("addInventCatalog");
    }

    public CommandAddInventCatalog(InventCatalog inventcatalog) {
        this();
        this.inventcatalog = inventcatalog;
    }

    public InventCatalog getInventcatalog() {
        return inventcatalog;
    }
}
