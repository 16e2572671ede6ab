/*
 * Command with no payload, sent under the fixed name "clearBackReason".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearBackReason extends Command {
    public CommandClearBackReason() {
        super("clearBackReason");
    }
}
