/*
 * Payload-free command whose constructor fixes its name to "clearMenu".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearMenu extends Command {
    public CommandClearMenu() {
        super("clearMenu");
    }
}
