/*
 * Command with no payload, sent under the fixed name "clearCategory".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearCategory extends Command {
    public CommandClearCategory() {
        super("clearCategory");
    }
}
