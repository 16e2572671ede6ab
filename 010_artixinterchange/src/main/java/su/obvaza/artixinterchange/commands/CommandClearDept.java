/*
 * Payload-free command whose constructor fixes its name to "clearDept".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearDept extends Command {
    public CommandClearDept() {
        super("clearDept");
    }
}
