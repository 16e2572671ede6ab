/*
 * Payload-free command whose constructor fixes its name to "clearCatalog".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearCatalog extends Command {
    public CommandClearCatalog() {
        super("clearCatalog");
    }
}
