/*
 * Command with no payload, sent under the fixed name "clearRemain".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearRemain extends Command {
    public CommandClearRemain() {
        super("clearRemain");
    }
}
