/*
 * Carries one CatalogAttribute under the name addCatalogAttribute. The private constructor sets
 * the name, and the public one chains to it and stores the attribute.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.CatalogAttribute;

public class CommandAddCatalogAttribute extends Command {
    private CatalogAttribute catalogattribute;

    private CommandAddCatalogAttribute() {
        super("addCatalogAttribute");
    }

    public CommandAddCatalogAttribute(CatalogAttribute catalogattribute) {
        this();
        this.catalogattribute = catalogattribute;
    }

    public CatalogAttribute getCatalogattribute() {
        return catalogattribute;
    }
}
