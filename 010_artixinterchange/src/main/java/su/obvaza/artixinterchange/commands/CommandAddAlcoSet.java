/*
 * Carries one AlcoSet as addAlcoSet. The public constructor reuses the private one to set the
 * name, then stores the set.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.AlcoSet;

public class CommandAddAlcoSet extends Command {
    private AlcoSet alcoset;

    private CommandAddAlcoSet() {
        super("addAlcoSet");
    }

    public CommandAddAlcoSet(AlcoSet alcoset) {
        this();
        this.alcoset = alcoset;
    }

    public AlcoSet getAlcoset() {
        return alcoset;
    }
}
