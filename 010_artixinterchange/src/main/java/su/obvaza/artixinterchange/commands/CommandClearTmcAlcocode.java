/*
 * Command with no payload, sent under the fixed name "clearTmcAlcocode".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearTmcAlcocode extends Command {
    public CommandClearTmcAlcocode() {
        super("clearTmcAlcocode");
    }
}
