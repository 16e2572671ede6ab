/*
 * Payload-free command named "clearMCashUserAccess", matching the name CommandAddMolAccess uses.
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearMolAccess extends Command {
    public CommandClearMolAccess() {
        super("clearMCashUserAccess");
    }
}
