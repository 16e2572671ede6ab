/*
 * Payload-free command whose constructor fixes its name to "clearBarcode".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearBarcode extends Command {
    public CommandClearBarcode() {
        super("clearBarcode");
    }
}
