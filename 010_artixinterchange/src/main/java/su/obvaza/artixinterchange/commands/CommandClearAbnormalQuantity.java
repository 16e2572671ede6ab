/*
 * Command with no payload, sent under the fixed name "clearAbnormalQuantity".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearAbnormalQuantity extends Command {
    public CommandClearAbnormalQuantity() {
        super("clearAbnormalQuantity");
    }
}
