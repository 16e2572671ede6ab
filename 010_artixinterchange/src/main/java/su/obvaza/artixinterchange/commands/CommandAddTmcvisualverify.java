/*
 * Holds one Tmcvisualverify for the "addTmcvisualverify" command; callers cannot create it without
 * the payload, since the constructor that sets the name alone is private.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Tmcvisualverify;

public class CommandAddTmcvisualverify extends Command {
    private Tmcvisualverify tmcvisualverify;

    private CommandAddTmcvisualverify() {
        super("addTmcvisualverify");
    }

    public CommandAddTmcvisualverify(Tmcvisualverify tmcvisualverify) {
        this();
        this.tmcvisualverify = tmcvisualverify;
    }

    public Tmcvisualverify getTmcvisualverify() {
        return tmcvisualverify;
    }
}
