/*
 * Command with no payload, sent under the fixed name "clearCurrency".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearCurrency extends Command {
    public CommandClearCurrency() {
        super("clearCurrency");
    }
}
