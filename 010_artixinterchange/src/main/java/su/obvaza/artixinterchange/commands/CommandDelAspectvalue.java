/*
 * Delete command that holds the string code of an aspect value, under the name deleteAspectValue.
 * The code is stored as given, with no null or format check.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelAspectvalue extends Command {
    private String aspectvaluecode;

    private CommandDelAspectvalue() {
        super("deleteAspectValue");
    }

    public CommandDelAspectvalue(String aspectvaluecode) {
        this();
        this.aspectvaluecode = aspectvaluecode;
    }

    public String getAspectvaluecode() {
        return aspectvaluecode;
    }

    public void setAspectvaluecode(String aspectvaluecode) {
        this.aspectvaluecode = aspectvaluecode;
    }
}
