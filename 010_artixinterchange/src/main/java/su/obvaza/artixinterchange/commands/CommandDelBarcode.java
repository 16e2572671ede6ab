/*
 * Builds a deleteBarcode command for one barcode string, which the unload test reads back as a
 * top-level barcode field.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelBarcode extends Command {
    private String barcode;

    private CommandDelBarcode() {
        super("deleteBarcode");
    }

    public CommandDelBarcode(String barcode) {
        this();
        this.barcode = barcode;
    }

    public String getBarcode() {
        return barcode;
    }
}
