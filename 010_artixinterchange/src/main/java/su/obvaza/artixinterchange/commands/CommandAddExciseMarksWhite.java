/*
 * Carries one ExciseMarksWhite under the plural name addExciseMarksWhite. The private constructor
 * sets the name, and the public one chains to it and stores the payload.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.ExciseMarksWhite;

public class CommandAddExciseMarksWhite extends Command {
    private ExciseMarksWhite excisemarkswhite;

    private CommandAddExciseMarksWhite() {
        super("addExciseMarksWhite");
    }

    public CommandAddExciseMarksWhite(ExciseMarksWhite excisemarkswhite) {
        this();
        this.excisemarkswhite = excisemarkswhite;
    }

    public ExciseMarksWhite getExcisemarkswhite() {
        return excisemarkswhite;
    }
}
