/*
 * Payload-free command whose constructor fixes its name to "clearRemainTmc".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearRemainTmc extends Command {
    public CommandClearRemainTmc() {
        super("clearRemainTmc");
    }
}
