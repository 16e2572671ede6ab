/*
 * Delete command named "deleteTmcSupplier" that carries a whole TmcSupplier object, tagged with
 * that domain class and the DEL command type.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.TmcSupplier;
import su.obvaza.artixinterchange.domain.utils.CommandType;
import su.obvaza.artixinterchange.domain.utils.DTO;

@SuppressWarnings("unused")
@DTO(TmcSupplier.class)
@CommandType(CommandType.CommandTypeEnum.DEL)
public class CommandDelTmcSupplier extends Command {
    private TmcSupplier tmcsupplier;

    private CommandDelTmcSupplier() {
        super("deleteTmcSupplier");
    }

    /**
     * Keeps the given reference rather than a copy; the accessors name the property tmcSupplier
     * while the field is tmcsupplier.
     */
    public CommandDelTmcSupplier(TmcSupplier tmcsupplier) {
        this();

        this.tmcsupplier = tmcsupplier;
    }

    public TmcSupplier getTmcSupplier() {
        return tmcsupplier;
    }

    public void setTmcSupplier(TmcSupplier tmcsupplier) {
        this.tmcsupplier = tmcsupplier;
    }
}
