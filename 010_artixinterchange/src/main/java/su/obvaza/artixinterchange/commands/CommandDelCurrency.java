/*
 * Builds a deleteCurrency command for one currency, identified by a string code fixed at
 * construction.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelCurrency extends Command {
    private String code;

    private CommandDelCurrency() {
        super("deleteCurrency");
    }

    public CommandDelCurrency(String code) {
        this();
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
