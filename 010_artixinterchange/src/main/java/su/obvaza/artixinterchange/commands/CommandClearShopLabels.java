/*
 * Command with no payload, sent under the fixed name "clearShopLabels".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearShopLabels extends Command {
    public CommandClearShopLabels() {
        super("clearShopLabels");
    }
}
