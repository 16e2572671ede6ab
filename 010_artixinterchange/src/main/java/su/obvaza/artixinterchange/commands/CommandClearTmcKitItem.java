/*
 * Command with no payload, sent under the fixed name "clearTmcKitItem".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearTmcKitItem extends Command {
    public CommandClearTmcKitItem() {
        super("clearTmcKitItem");
    }
}
