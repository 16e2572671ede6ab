/*
 * Carries one Aspectvalue under the name addAspectValue, capitalised differently from the class.
 * The public constructor chains to the private one.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Aspectvalue;

public class CommandAddAspectvalue extends Command {
    private Aspectvalue aspectvalue;

    private CommandAddAspectvalue() {
        super("addAspectValue");
    }

    public CommandAddAspectvalue(Aspectvalue aspectvalue) {
        this();
        this.aspectvalue = aspectvalue;
    }

    public Aspectvalue getAspectvalue() {
        return aspectvalue;
    }
}
