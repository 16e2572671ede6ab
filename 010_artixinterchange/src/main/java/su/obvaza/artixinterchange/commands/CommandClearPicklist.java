/*
 * Command with no payload, sent under the fixed name "clearPicklist".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearPicklist extends Command {
    public CommandClearPicklist() {
        super("clearPicklist");
    }
}
