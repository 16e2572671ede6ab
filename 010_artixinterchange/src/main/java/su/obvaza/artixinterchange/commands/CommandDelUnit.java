/*
 * Builds a deleteUnit command for one unit by Integer code, with the name set privately.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelUnit extends Command {
    private Integer code;

    private CommandDelUnit() {
        super("deleteUnit");
    }

    public CommandDelUnit(Integer code) {
        this();
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
