/*
 * Carries one Aspectvaluesetvalues under the name addAspectValueSetValues, capitalised differently
 * from the class. The public constructor chains to the private one, which sets the name, and
 * stores the payload.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Aspectvaluesetvalues;

public class CommandAddAspectvaluesetvalues extends Command {
    private Aspectvaluesetvalues aspectvaluesetvalues;

    private CommandAddAspectvaluesetvalues() {
        super("addAspectValueSetValues");
    }

    public CommandAddAspectvaluesetvalues(Aspectvaluesetvalues aspectvaluesetvalues) {
        this();
        this.aspectvaluesetvalues = aspectvaluesetvalues;
    }

    public Aspectvaluesetvalues getAspectvaluesetvalues() {
        return aspectvaluesetvalues;
    }
}
