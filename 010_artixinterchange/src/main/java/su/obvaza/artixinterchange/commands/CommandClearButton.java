/*
 * Command with no payload, sent under the fixed name "clearButton".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearButton extends Command {
    public CommandClearButton() {
        super("clearButton");
    }
}
