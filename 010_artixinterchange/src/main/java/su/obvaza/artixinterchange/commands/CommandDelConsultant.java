/*
 * Builds a deleteConsultant command for one consultant, identified by a string code fixed at
 * construction.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelConsultant extends Command {
    private String code;

    private CommandDelConsultant() {
        super("deleteConsultant");
    }

    public CommandDelConsultant(String code) {
        this();
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
