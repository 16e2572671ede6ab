/*
 * Delete command named deleteInventCatalog whose payload is a whole InventCatalog object. The
 * object is kept by reference and is reachable through getInventCatalog and setInventCatalog.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.InventCatalog;

public class CommandDelInventCatalog extends Command {
    private InventCatalog inventcatalog;

    private CommandDelInventCatalog() {
        super("deleteInventCatalog");
    }

    public CommandDelInventCatalog(InventCatalog inventcatalog) {
        this();
        this.inventcatalog = inventcatalog;
    }

    public InventCatalog getInventCatalog() {
        return inventcatalog;
    }

    public void setInventCatalog(InventCatalog inventcatalog) {
        this.inventcatalog = inventcatalog;
    }
}
