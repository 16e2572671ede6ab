/*
 * Wraps one Tr in the "addTr" command; the value is set at construction and read through getTr.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Tr;

public class CommandAddTr extends Command {
    private Tr tr;

    private CommandAddTr() {
        super("addTr");
    }

    public CommandAddTr(Tr tr) {
        this();
        this.tr = tr;
    }

    public Tr getTr() {
        return tr;
    }
}
