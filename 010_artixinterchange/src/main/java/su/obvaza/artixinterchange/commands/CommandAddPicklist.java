/*
 * Carries one Picklist under the name "addPicklist"; only the constructor taking a Picklist is
 * public, so callers must supply one.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Picklist;

public class CommandAddPicklist extends Command {
    private Picklist picklist;

    private CommandAddPicklist() {
        super("addPicklist");
    }

    public CommandAddPicklist(Picklist picklist) {
        this();
        this.picklist = picklist;
    }

    public Picklist getPicklist() {
        return picklist;
    }
}
