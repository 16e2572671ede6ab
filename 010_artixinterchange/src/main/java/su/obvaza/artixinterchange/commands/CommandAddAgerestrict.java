/*
 * Carries one Agerestrict under the name addAgerestrict. The public constructor chains to the
 * private one, which fixes the name.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Agerestrict;

public class CommandAddAgerestrict extends Command {
    private Agerestrict agerestrict;

    private CommandAddAgerestrict() {
        super("addAgerestrict");
    }

    public CommandAddAgerestrict(Agerestrict agerestrict) {
        this();
        this.agerestrict = agerestrict;
    }

    public Agerestrict getAgerestrict() {
        return agerestrict;
    }
}
