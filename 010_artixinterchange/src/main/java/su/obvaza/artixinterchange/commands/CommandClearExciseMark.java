/*
 * Command with no payload, sent under the fixed name "clearExciseMark".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearExciseMark extends Command {
    public CommandClearExciseMark() {
        super("clearExciseMark");
    }
}
