/*
 * Payload-free command whose constructor fixes its name to "clearTmcKit".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearTmcKit extends Command {
    public CommandClearTmcKit() {
        super("clearTmcKit");
    }
}
