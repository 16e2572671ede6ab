/*
 * Delete command named deleteAspect that holds the string aspect code to remove. The getter and
 * setter expose the code directly.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelAspect extends Command {
    private String aspectcode;

    private CommandDelAspect() {
        super("deleteAspect");
    }

    public CommandDelAspect(String aspectcode) {
        this();
        this.aspectcode = aspectcode;
    }

    public String getAspectcode() {
        return aspectcode;
    }

    public void setAspectcode(String aspectcode) {
        this.aspectcode = aspectcode;
    }
}
