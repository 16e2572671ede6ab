/*
 * Command with no payload, sent under the fixed name "clearHotKey".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearHotKey extends Command {
    public CommandClearHotKey() {
        super("clearHotKey");
    }
}
