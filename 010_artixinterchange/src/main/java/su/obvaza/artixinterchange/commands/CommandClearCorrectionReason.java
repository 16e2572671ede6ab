/*
 * Command with no payload, sent under the fixed name "clearCorrectionReason".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearCorrectionReason extends Command {
    public CommandClearCorrectionReason() {
        super("clearCorrectionReason");
    }
}
