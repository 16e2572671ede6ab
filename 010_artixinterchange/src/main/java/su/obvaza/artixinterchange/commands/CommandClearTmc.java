/*
 * Payload-free command whose constructor fixes its name to "clearTmc".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearTmc extends Command {
    public CommandClearTmc() {
        super("clearTmc");
    }
}
