/*
 * Command with no payload, sent under the fixed name "clearRole".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearRole extends Command {
    public CommandClearRole() {
        super("clearRole");
    }
}
