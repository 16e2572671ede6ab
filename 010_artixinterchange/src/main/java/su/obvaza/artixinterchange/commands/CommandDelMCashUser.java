/*
 * Builds a deleteMCashUser command for one MCashUser record, identified by a string code fixed at
 * construction.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelMCashUser extends Command {
    private String code;

    private CommandDelMCashUser() {
        super("deleteMCashUser");
    }

    public CommandDelMCashUser(String code) {
        this();
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
