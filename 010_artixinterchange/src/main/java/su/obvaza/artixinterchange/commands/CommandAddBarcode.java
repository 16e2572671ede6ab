/*
 * Carries one Barcode under the name addBarcode. The public constructor reuses the private,
 * name-setting constructor.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Barcode;

public class CommandAddBarcode extends Command {
    private Barcode barcode;

    private CommandAddBarcode() {
        super("addBarcode");
    }

    public CommandAddBarcode(Barcode barcode) {
        this();
        this.barcode = barcode;
    }

    public Barcode getBarcode() {
        return barcode;
    }
}
