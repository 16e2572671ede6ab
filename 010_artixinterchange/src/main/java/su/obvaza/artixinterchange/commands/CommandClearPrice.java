/*
 * Payload-free command whose constructor fixes its name to "clearPrice".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearPrice extends Command {
    public CommandClearPrice() {
        super("clearPrice");
    }
}
