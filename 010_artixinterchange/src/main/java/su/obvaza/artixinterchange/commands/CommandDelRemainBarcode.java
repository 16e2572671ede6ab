/*
 * Builds a deleteRemainBarcode command for one barcode string, distinct from deleteBarcode; the
 * private constructor supplies the command name.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelRemainBarcode extends Command {
    private String barcode;

    private CommandDelRemainBarcode() {
        super("deleteRemainBarcode");
    }

    public CommandDelRemainBarcode(String barcode) {
        this();
        this.barcode = barcode;
    }

    public String getBarcode() {
        return barcode;
    }
}
