/*
 * Clear command with no fields; it only passes the name clearTr to Command.
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearTr extends Command {
    public CommandClearTr() {
        super("clearTr");
    }
}
