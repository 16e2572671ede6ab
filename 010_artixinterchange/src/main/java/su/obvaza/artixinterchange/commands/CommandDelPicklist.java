/*
 * Builds a deletePicklist command for one picklist entry, identified by a string code fixed at
 * construction.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelPicklist extends Command {
    private String code;

    private CommandDelPicklist() {
        super("deletePicklist");
    }

    public CommandDelPicklist(String code) {
        this();
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
