/*
 * Command with no payload, sent under the fixed name "clearTmcScale".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearTmcScale extends Command {
    public CommandClearTmcScale() {
        super("clearTmcScale");
    }
}
