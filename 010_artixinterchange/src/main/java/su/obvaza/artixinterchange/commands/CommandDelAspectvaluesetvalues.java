/*
 * Delete command that carries a whole Aspectvaluesetvalues object under the name
 * deleteAspectValueSetValues, rather than a single code.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Aspectvaluesetvalues;

public class CommandDelAspectvaluesetvalues extends Command {
    private Aspectvaluesetvalues aspectvaluesetvalues;

    // метод может быть вызван только внутри класса
    private CommandDelAspectvaluesetvalues() {
        super("deleteAspectValueSetValues");
    }

    public CommandDelAspectvaluesetvalues(Aspectvaluesetvalues aspectvaluesetvalues) {
        this();
        this.aspectvaluesetvalues = aspectvaluesetvalues;
    }

    /**
     * Returns the whole Aspectvaluesetvalues object, not an integer code. The setter below
     * likewise takes and stores the object.
     */
    public Aspectvaluesetvalues getAspectvaluesetcode() {
        return aspectvaluesetvalues;
    }

    public void setAspectvaluesetcode(Aspectvaluesetvalues aspectvaluesetvalues) {
        this.aspectvaluesetvalues = aspectvaluesetvalues;
    }
}
