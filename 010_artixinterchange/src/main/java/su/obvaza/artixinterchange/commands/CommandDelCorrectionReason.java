/*
 * Builds a deleteCorrectionReason command for one correction reason by Integer code; the name
 * comes from the private constructor.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelCorrectionReason extends Command {
    private Integer code;

    private CommandDelCorrectionReason() {
        super("deleteCorrectionReason");
    }

    public CommandDelCorrectionReason(Integer code) {
        this();
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
