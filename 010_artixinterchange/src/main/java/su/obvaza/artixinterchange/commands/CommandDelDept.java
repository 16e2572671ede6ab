/*
 * Builds a deleteDept command for one Dept record by Integer code, with the name set privately.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelDept extends Command {
    private Integer code;

    private CommandDelDept() {
        super("deleteDept");
    }

    public CommandDelDept(Integer code) {
        this();
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
