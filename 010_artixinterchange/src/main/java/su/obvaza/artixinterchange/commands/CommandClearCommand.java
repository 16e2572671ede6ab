/*
 * Command with no payload, sent under the fixed name "clearCommand".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearCommand extends Command {
    public CommandClearCommand() {
        super("clearCommand");
    }
}
