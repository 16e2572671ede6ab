/*
 * Payload-free command whose constructor fixes its name to "clearAgent".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearAgent extends Command {
    public CommandClearAgent() {
        super("clearAgent");
    }
}
