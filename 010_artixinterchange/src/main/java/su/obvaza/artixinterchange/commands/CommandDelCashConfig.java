/*
 * Builds a deleteCashConfig command for one cash configuration entry, identified by its name
 * string fixed at construction.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelCashConfig extends Command {
    private String name;

    private CommandDelCashConfig() {
        super("deleteCashConfig");
    }

    public CommandDelCashConfig(String name) {
        this();
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
