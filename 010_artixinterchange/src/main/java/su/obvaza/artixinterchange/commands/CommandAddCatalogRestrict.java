/*
 * Carries one CatalogRestrict under the name addCatalogRestrict. The private constructor sets the
 * name, and the public one chains to it and stores the payload.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.CatalogRestrict;

public class CommandAddCatalogRestrict extends Command {
    private CatalogRestrict catalogrestrict;

    private CommandAddCatalogRestrict() {
        super("addCatalogRestrict");
    }

    public CommandAddCatalogRestrict(CatalogRestrict catalogrestrict) {
        this();
        this.catalogrestrict = catalogrestrict;
    }

    public CatalogRestrict getCatalogrestrict() {
        return catalogrestrict;
    }
}
