/*
 * Command with no payload, sent under the fixed name "clearCatalogAttribute".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearCatalogAttribute extends Command {
    public CommandClearCatalogAttribute() {
        super("clearCatalogAttribute");
    }
}
