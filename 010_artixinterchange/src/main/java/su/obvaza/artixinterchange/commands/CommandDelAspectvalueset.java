/*
 * Delete command that carries the integer code of an aspect value set, under the name
 * deleteAspectValueSet. Both the constructor and the setter replace the code without validation.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelAspectvalueset extends Command {
    private Integer aspectvaluesetcode;

    private CommandDelAspectvalueset() {
        super("deleteAspectValueSet");
    }

    public CommandDelAspectvalueset(Integer aspectvaluesetcode) {
        this();
        this.aspectvaluesetcode = aspectvaluesetcode;
    }

    public Integer getAspectvaluesetcode() {
        return aspectvaluesetcode;
    }

    public void setAspectvaluesetcode(Integer aspectvaluesetcode) {
        this.aspectvaluesetcode = aspectvaluesetcode;
    }
}
