/*
 * Payload-free command whose constructor fixes its name to "clearActionPanel".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearActionPanel extends Command {
    public CommandClearActionPanel() {
        super("clearActionPanel");
    }
}
