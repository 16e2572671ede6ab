/*
 * Command with no payload, sent under the fixed name "clearMedicine".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearMedicine extends Command {
    public CommandClearMedicine() {
        super("clearMedicine");
    }
}
