/*
 * Payload-free command whose constructor fixes its name to "clearSupplier".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearSupplier extends Command {
    public CommandClearSupplier() {
        super("clearSupplier");
    }
}
