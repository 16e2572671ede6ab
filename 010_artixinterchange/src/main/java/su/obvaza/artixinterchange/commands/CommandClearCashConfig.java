/*
 * Command with no payload, sent under the fixed name "clearCashConfig".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearCashConfig extends Command {
    public CommandClearCashConfig() {
        super("clearCashConfig");
    }
}
