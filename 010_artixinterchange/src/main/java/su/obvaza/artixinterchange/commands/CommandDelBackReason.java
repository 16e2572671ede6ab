/*
 * Builds a deleteBackReason command for one back reason by Integer code; the private constructor
 * fixes the command name.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelBackReason extends Command {
    private Integer code;

    private CommandDelBackReason() {
        super("deleteBackReason");
    }

    public CommandDelBackReason(Integer code) {
        this();
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
