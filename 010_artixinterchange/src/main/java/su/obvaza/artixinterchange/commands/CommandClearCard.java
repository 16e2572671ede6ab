/*
 * Payload-free command whose constructor fixes its name to "clearCard".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearCard extends Command {
    public CommandClearCard() {
        super("clearCard");
    }
}
