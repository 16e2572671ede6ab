/*
 * Builds a deleteSupplier command for one supplier, identified by a string code fixed at
 * construction.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelSupplier extends Command {
    private String code;

    private CommandDelSupplier() {
        super("deleteSupplier");
    }

    public CommandDelSupplier(String code) {
        this();
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
