/*
 * Carries one barcode string for the "deleteAbnormalQuantity" command; unlike the add commands its
 * payload is a plain String, stored as given.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelAbnormalQuantity extends Command {
    private String barcode;

    private CommandDelAbnormalQuantity() {
        super("deleteAbnormalQuantity");
    }

    public CommandDelAbnormalQuantity(String barcode) {
        this();
        this.barcode = barcode;
    }

    public String getBarcode() {
        return barcode;
    }
}
