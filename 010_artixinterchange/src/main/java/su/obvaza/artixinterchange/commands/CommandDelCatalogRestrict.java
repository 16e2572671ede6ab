/*
 * Delete command, tagged @DTO(CatalogRestrict.class) and DEL, whose payload is a whole
 * CatalogRestrict object sent under the name deleteCatalogRestrict.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.CatalogRestrict;
import su.obvaza.artixinterchange.domain.utils.CommandType;
import su.obvaza.artixinterchange.domain.utils.DTO;

@DTO(CatalogRestrict.class)
@CommandType(CommandType.CommandTypeEnum.DEL)
public class CommandDelCatalogRestrict extends Command {
    private CatalogRestrict catalogrestrict;

    private CommandDelCatalogRestrict() {
        super("deleteCatalogRestrict");
    }

    /**
     * Runs the private constructor first so the name is fixed, then keeps the given reference. A
     * null restriction is accepted here.
     */
    public CommandDelCatalogRestrict(CatalogRestrict catalogrestrict) {
        this();
        this.catalogrestrict = catalogrestrict;
    }

    public CatalogRestrict getCatalogrestrict() {
        return catalogrestrict;
    }

    public void setCatalogrestrict(CatalogRestrict catalogrestrict) {
        this.catalogrestrict = catalogrestrict;
    }
}
