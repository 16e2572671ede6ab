/*
 * Payload-free command whose constructor fixes its name to "clearImage".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearImage extends Command {
    public CommandClearImage() {
        super("clearImage");
    }
}
