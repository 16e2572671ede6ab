/*
 * Carries one Tmcrequiredquantity under the command name "addTmcrequiredquantity", spelled with
 * the same lowercase tail as the class; the public constructor chains through this() to set that
 * name, then stores the payload.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Tmcrequiredquantity;

public class CommandAddTmcrequiredquantity extends Command {
    private Tmcrequiredquantity tmcrequiredquantity;

    private CommandAddTmcrequiredquantity() {
        super("addTmcrequiredquantity");
    }

    public CommandAddTmcrequiredquantity(Tmcrequiredquantity tmcrequiredquantity) {
        this();
        this.tmcrequiredquantity = tmcrequiredquantity;
    }

    public Tmcrequiredquantity getTmcrequiredquantity() {
        return tmcrequiredquantity;
    }
}
