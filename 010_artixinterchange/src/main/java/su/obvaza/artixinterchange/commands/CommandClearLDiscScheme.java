/*
 * Command with no payload, sent under the fixed name "clearLDiscScheme".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearLDiscScheme extends Command {
    public CommandClearLDiscScheme() {
        super("clearLDiscScheme");
    }
}
