/*
 * Carries one InventItem under the name "addInventItem"; CommandAddTmc holds the same type but is
 * built with the name "addTmc" instead.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.InventItem;

public class CommandAddInventItem extends Command {
    private InventItem invent;

    private CommandAddInventItem() {
        super("addInventItem");
    }

    public CommandAddInventItem(InventItem invent) {
        this();
        this.invent = invent;
    }

    public InventItem getInvent() {
        return invent;
    }
}
