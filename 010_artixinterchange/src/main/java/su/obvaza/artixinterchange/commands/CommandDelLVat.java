/*
 * Builds a deleteLVat command for one LVat record by Integer code, with the name set privately.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelLVat extends Command {
    private Integer code;

    private CommandDelLVat() {
        super("deleteLVat");
    }

    public CommandDelLVat(Integer code) {
        this();
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
