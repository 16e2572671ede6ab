/*
 * Holds one LDiscFixed for the "addLDiscFixed" command; the public constructor calls this() first,
 * so the name is set before the payload field is assigned.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.LDiscFixed;

public class CommandAddLDiscFixed extends Command {
    private LDiscFixed ldiscfixed;

    private CommandAddLDiscFixed() {
        super("addLDiscFixed");
    }

    public CommandAddLDiscFixed(LDiscFixed ldiscfixed) {
        this();
        this.ldiscfixed = ldiscfixed;
    }

    public LDiscFixed getLdiscfixed() {
        return ldiscfixed;
    }
}
