/*
 * Carries one RemainBarcode under the name "addRemainBarcode"; construction chains through this()
 * to set the name, then stores the payload, which getRemainbarcode returns.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.RemainBarcode;

public class CommandAddRemainBarcode extends Command {
    private RemainBarcode remainbarcode;

    private CommandAddRemainBarcode() {
        super("addRemainBarcode");
    }

    public CommandAddRemainBarcode(RemainBarcode remainbarcode) {
        this();
        this.remainbarcode = remainbarcode;
    }

    public RemainBarcode getRemainbarcode() {
        return remainbarcode;
    }
}
