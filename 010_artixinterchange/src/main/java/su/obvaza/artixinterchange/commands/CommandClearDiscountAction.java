/*
 * Command with no payload, sent under the fixed name "clearDiscountAction".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearDiscountAction extends Command {
    public CommandClearDiscountAction() {
        super("clearDiscountAction");
    }
}
