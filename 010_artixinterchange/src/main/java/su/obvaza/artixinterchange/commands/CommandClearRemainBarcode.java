/*
 * Payload-free command whose constructor fixes its name to "clearRemainBarcode".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearRemainBarcode extends Command {
    public CommandClearRemainBarcode() {
        super("clearRemainBarcode");
    }
}
