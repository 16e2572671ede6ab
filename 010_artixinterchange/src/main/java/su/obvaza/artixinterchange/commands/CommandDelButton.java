/*
 * Delete command named deleteButton that holds one integer code. The code is read through
 * getIdButton and replaced through setIdkbKey.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelButton extends Command {
    private Integer code;

    private CommandDelButton() {
        super("deleteButton");
    }

    public CommandDelButton(Integer code) {
        this();
        this.code = code;
    }

    public Integer getIdButton() {
        return code;
    }

    public void setIdkbKey(Integer code) {
        this.code = code;
    }
}
