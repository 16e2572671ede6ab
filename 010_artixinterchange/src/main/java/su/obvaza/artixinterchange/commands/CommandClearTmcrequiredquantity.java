/*
 * Clear command that carries no data beyond its name, clearTmcrequiredquantity.
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearTmcrequiredquantity extends Command {
    public CommandClearTmcrequiredquantity() {
        super("clearTmcrequiredquantity");
    }
}
