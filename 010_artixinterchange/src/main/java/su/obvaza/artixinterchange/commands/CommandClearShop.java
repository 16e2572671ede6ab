/*
 * Payload-free command whose constructor fixes its name to "clearShop".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearShop extends Command {
    public CommandClearShop() {
        super("clearShop");
    }
}
