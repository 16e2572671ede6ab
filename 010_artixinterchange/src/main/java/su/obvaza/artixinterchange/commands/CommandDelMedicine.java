/*
 * Builds a deleteMedicine command for one medicine by Integer code; the name comes from the
 * private constructor.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelMedicine extends Command {
    private Integer code;

    private CommandDelMedicine() {
        super("deleteMedicine");
    }

    public CommandDelMedicine(Integer code) {
        this();
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
