/*
 * Builds a deleteTmcScalePrice command for one TmcScalePrice record by string code; the private
 * constructor supplies the command name.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelTmcScalePrice extends Command {
    private String code;

    private CommandDelTmcScalePrice() {
        super("deleteTmcScalePrice");
    }

    public CommandDelTmcScalePrice(String code) {
        this();
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
