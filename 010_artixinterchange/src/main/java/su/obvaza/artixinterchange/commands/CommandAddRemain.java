/*
 * Holds one Remain for the "addRemain" command; the name comes from the private constructor and
 * the remain from the public one.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Remain;

public class CommandAddRemain extends Command {
    private Remain remain;

    private CommandAddRemain() {
        super("addRemain");
    }

    public CommandAddRemain(Remain remain) {
        this();
        this.remain = remain;
    }

    public Remain getRemain() {
        return remain;
    }
}
