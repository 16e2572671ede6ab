/*
 * Carries an InventItem, the same type as CommandAddInventItem, but sends it under the command
 * name "addTmc".
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.InventItem;

public class CommandAddTmc extends Command {
    private InventItem invent;

    private CommandAddTmc() {
        super("addTmc");
    }

    public CommandAddTmc(InventItem invent) {
        this();
        this.invent = invent;
    }

    public InventItem getInvent() {
        return invent;
    }
}
