/*
 * Delete command that carries an integer aspect scheme code. The name it sends is
 * deleteAspectScheme with a capital S, while the class is spelled Aspectscheme.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelAspectscheme extends Command {
    private Integer aspectschemecode;

    private CommandDelAspectscheme() {
        super("deleteAspectScheme");
    }

    public CommandDelAspectscheme(Integer aspectschemecode) {
        this();
        this.aspectschemecode = aspectschemecode;
    }

    public Integer getAspectschemecode() {
        return aspectschemecode;
    }

    public void setAspectschemecode(Integer aspectschemecode) {
        this.aspectschemecode = aspectschemecode;
    }
}
