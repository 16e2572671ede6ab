/*
 * Builds a deleteTmcKit command for one TmcKit record, identified by its barcode string fixed at
 * construction.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelTmcKit extends Command {
    private String barcode;

    private CommandDelTmcKit() {
        super("deleteTmcKit");
    }

    public CommandDelTmcKit(String barcode) {
        this();
        this.barcode = barcode;
    }

    public String getBarcode() {
        return barcode;
    }
}
