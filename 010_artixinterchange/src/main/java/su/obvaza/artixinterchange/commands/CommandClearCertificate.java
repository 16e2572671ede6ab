/*
 * Payload-free command whose constructor fixes its name to "clearCertificate".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearCertificate extends Command {
    public CommandClearCertificate() {
        super("clearCertificate");
    }
}
