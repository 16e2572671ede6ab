/*
 * Command with no payload, sent under the fixed name "clearClient".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearClient extends Command {
    public CommandClearClient() {
        super("clearClient");
    }
}
