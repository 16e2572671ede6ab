/*
 * Carries one ExciseMark under the name addExciseMark. The public constructor chains to the
 * private one, which sets the name.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.ExciseMark;

public class CommandAddExciseMark extends Command {
    private ExciseMark excisemark;

    private CommandAddExciseMark() {
        super("addExciseMark");
    }

    public CommandAddExciseMark(ExciseMark excisemark) {
        this();
        this.excisemark = excisemark;
    }

    public ExciseMark getExcisemark() {
        return excisemark;
    }
}
