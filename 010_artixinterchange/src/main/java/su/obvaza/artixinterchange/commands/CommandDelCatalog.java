/*
 * Delete command for a catalog, keyed by an integer catalogId and named deleteCatalog. Outside
 * callers must supply the id when they construct it.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelCatalog extends Command {
    private Integer catalogId;

    private CommandDelCatalog() {
        super("deleteCatalog");
    }

    public CommandDelCatalog(Integer catalogId) {
        this();
        this.catalogId = catalogId;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public Integer getCatalogId() {
        return catalogId;
    }
}
