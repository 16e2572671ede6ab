/*
 * Command with no payload, sent under the fixed name "clearLDiscCard".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearLDiscCard extends Command {
    public CommandClearLDiscCard() {
        super("clearLDiscCard");
    }
}
