/*
 * Payload-free command whose constructor fixes its name to "clearCmaction".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearCmaction extends Command {
    public CommandClearCmaction() {
        super("clearCmaction");
    }
}
