/*
 * Command with no payload, sent under the fixed name "clearMCashUser".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearMCashUser extends Command {
    public CommandClearMCashUser() {
        super("clearMCashUser");
    }
}
