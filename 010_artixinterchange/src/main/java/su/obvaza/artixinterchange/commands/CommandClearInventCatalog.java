/*
 * Command with no payload, sent under the fixed name "clearInventCatalog".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearInventCatalog extends Command {
    public CommandClearInventCatalog() {
        super("clearInventCatalog");
    }
}
