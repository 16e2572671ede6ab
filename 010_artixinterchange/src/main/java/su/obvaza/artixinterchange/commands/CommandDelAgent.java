/*
 * Carries one code string under the command name "deleteAgent"; the string is stored as passed.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelAgent extends Command {
    private String code;

    private CommandDelAgent() {
        super("deleteAgent");
    }

    public CommandDelAgent(String code) {
        this();
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
