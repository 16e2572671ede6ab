/*
 * Carries one Aspectvalueset under the name addAspectValueSet, whose capitals differ from the
 * class name. The private constructor fixes that name.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Aspectvalueset;

public class CommandAddAspectvalueset extends Command {
    private Aspectvalueset aspectvalueset;

    private CommandAddAspectvalueset() {
        super("addAspectValueSet");
    }

    public CommandAddAspectvalueset(Aspectvalueset aspectvalueset) {
        this();
        this.aspectvalueset = aspectvalueset;
    }

    public Aspectvalueset getAspectvalueset() {
        return aspectvalueset;
    }
}
