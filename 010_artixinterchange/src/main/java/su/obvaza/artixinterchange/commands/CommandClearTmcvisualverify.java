/*
 * Clear command with no fields; it only supplies the name clearTmcvisualverify.
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearTmcvisualverify extends Command {
    public CommandClearTmcvisualverify() {
        super("clearTmcvisualverify");
    }
}
