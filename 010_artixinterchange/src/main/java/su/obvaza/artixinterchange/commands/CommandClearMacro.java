/*
 * Payload-free command whose constructor fixes its name to "clearMacro".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearMacro extends Command {
    public CommandClearMacro() {
        super("clearMacro");
    }
}
