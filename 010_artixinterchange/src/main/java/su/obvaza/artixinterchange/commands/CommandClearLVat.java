/*
 * Payload-free command whose constructor fixes its name to "clearLVat".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearLVat extends Command {
    public CommandClearLVat() {
        super("clearLVat");
    }
}
