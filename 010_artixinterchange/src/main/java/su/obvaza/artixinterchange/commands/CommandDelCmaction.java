/*
 * Delete command for a cmaction, keyed by an Integer code under the name deleteCmaction. Because
 * the code is a boxed Integer, it can be null.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelCmaction extends Command {
    private Integer cmactionCode;

    private CommandDelCmaction() {
        super("deleteCmaction");
    }

    public CommandDelCmaction(Integer cmactionCode) {
        this();
        this.cmactionCode = cmactionCode;
    }

    public void setCmactionCode(Integer cmactionCode) {
        this.cmactionCode = cmactionCode;
    }

    public Integer getCmactionCode() {
        return cmactionCode;
    }
}
