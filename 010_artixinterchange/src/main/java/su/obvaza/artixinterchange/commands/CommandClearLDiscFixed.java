/*
 * Payload-free command whose constructor fixes its name to "clearLDiscFixed".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearLDiscFixed extends Command {
    public CommandClearLDiscFixed() {
        super("clearLDiscFixed");
    }
}
