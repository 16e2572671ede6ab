/*
 * Wraps one Timerestrict in the "addTimerestrict" command; the public constructor calls this() to
 * set the name, then assigns the payload, which has no setter afterwards.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Timerestrict;

public class CommandAddTimerestrict extends Command {
    private Timerestrict timerestrict;

    private CommandAddTimerestrict() {
        super("addTimerestrict");
    }

    public CommandAddTimerestrict(Timerestrict timerestrict) {
        this();
        this.timerestrict = timerestrict;
    }

    public Timerestrict getTimerestrict() {
        return timerestrict;
    }
}
