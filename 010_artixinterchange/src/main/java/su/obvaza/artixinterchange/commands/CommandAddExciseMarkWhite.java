/*
 * Carries one ExciseMarkWhite under the singular name addExciseMarkWhite. The private constructor
 * sets the name, and the public one chains to it and stores the mark.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.ExciseMarkWhite;

public class CommandAddExciseMarkWhite extends Command {
    private ExciseMarkWhite excisemarkwhite;

    private CommandAddExciseMarkWhite() {
        super("addExciseMarkWhite");
    }

    public CommandAddExciseMarkWhite(ExciseMarkWhite excisemarkwhite) {
        this();
        this.excisemarkwhite = excisemarkwhite;
    }

    public ExciseMarkWhite getExcisemarkwhite() {
        return excisemarkwhite;
    }
}
