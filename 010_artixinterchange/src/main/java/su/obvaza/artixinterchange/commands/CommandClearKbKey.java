/*
 * Payload-free command whose constructor fixes its name to "clearKbKey".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearKbKey extends Command {
    public CommandClearKbKey() {
        super("clearKbKey");
    }
}
