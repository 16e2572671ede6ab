/*
 * Delete command named "deleteTmcKitItem" carrying a whole TmcKitItem, tagged with that domain
 * class and the DEL command type; its accessors use the property name tmcKitItem while the field
 * is tmckititem.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.TmcKitItem;
import su.obvaza.artixinterchange.domain.utils.CommandType;
import su.obvaza.artixinterchange.domain.utils.DTO;

@SuppressWarnings("unused")
@DTO(TmcKitItem.class)
@CommandType(CommandType.CommandTypeEnum.DEL)
public class CommandDelTmcKitItem extends Command {
    private TmcKitItem tmckititem;

    private CommandDelTmcKitItem() {
        super("deleteTmcKitItem");
    }

    /**
     * Stores the reference as passed, so the command sees later changes made to that TmcKitItem.
     */
    public CommandDelTmcKitItem(TmcKitItem tmckititem) {
        this();

        this.tmckititem = tmckititem;
    }

    public TmcKitItem getTmcKitItem() {
        return tmckititem;
    }

    @SuppressWarnings("unused")
    public void setTmcKitItem(TmcKitItem tmckititem) {
        this.tmckititem = tmckititem;
    }
}
