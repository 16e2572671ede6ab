/*
 * Command with no payload, sent under the fixed name "clearNote".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearNote extends Command {
    public CommandClearNote() {
        super("clearNote");
    }
}
