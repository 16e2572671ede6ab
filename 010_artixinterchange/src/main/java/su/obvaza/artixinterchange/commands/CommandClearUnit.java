/*
 * Clear command with no fields; it only passes the name clearUnit to Command.
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearUnit extends Command {
    public CommandClearUnit() {
        super("clearUnit");
    }
}
