/*
 * Command with no payload, sent under the fixed name "clearInventory".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearInventory extends Command {
    public CommandClearInventory() {
        super("clearInventory");
    }
}
