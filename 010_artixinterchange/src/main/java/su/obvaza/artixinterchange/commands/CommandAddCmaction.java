/*
 * Carries one Cmaction under the name addCmaction. The public constructor chains to the private,
 * name-setting one.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Cmaction;

public class CommandAddCmaction extends Command {
    private Cmaction cmaction;

    private CommandAddCmaction() {
        super("addCmaction");
    }

    public CommandAddCmaction(Cmaction cmaction) {
        this();
        this.cmaction = cmaction;
    }

    public Cmaction getCmaction() {
        return cmaction;
    }
}
