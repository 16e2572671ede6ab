/*
 * Payload-free command whose constructor fixes its name to "clearEvent".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearEvent extends Command {
    public CommandClearEvent() {
        super("clearEvent");
    }
}
