/*
 * Carries one InventGroup under the command name "addInventGroup"; the name comes from the private
 * constructor, reached via this() before the group is stored.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.InventGroup;

public class CommandAddInventGroup extends Command {
    private InventGroup inventgroup;

    private CommandAddInventGroup() {
        super("addInventGroup");
    }

    public CommandAddInventGroup(InventGroup inventgroup) {
        this();
        this.inventgroup = inventgroup;
    }

    public InventGroup getInventgroup() {
        return inventgroup;
    }
}
