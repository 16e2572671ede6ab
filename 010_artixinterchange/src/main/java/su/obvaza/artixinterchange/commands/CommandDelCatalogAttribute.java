/*
 * Builds a deleteCatalogAttribute command for one catalog id; the public constructor chains to the
 * private one, which sets the command name.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelCatalogAttribute extends Command {
    private Integer catalogid;

    private CommandDelCatalogAttribute() {
        super("deleteCatalogAttribute");
    }

    public CommandDelCatalogAttribute(Integer catalogid) {
        this();
        this.catalogid = catalogid;
    }

    public Integer getCatalogid() {
        return catalogid;
    }
}
