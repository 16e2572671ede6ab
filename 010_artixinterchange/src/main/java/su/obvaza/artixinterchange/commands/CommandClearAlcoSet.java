/*
 * Command with no payload, sent under the fixed name "clearAlcoSet".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearAlcoSet extends Command {
    public CommandClearAlcoSet() {
        super("clearAlcoSet");
    }
}
