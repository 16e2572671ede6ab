/*
 * Payload-free command whose constructor fixes its name to "clearCatalogRestrict".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearCatalogRestrict extends Command {
    public CommandClearCatalogRestrict() {
        super("clearCatalogRestrict");
    }
}
