/*
 * Payload-free command whose constructor fixes its name to "clearCardGroupVerification".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearCardGroupVerification extends Command {
    public CommandClearCardGroupVerification() {
        super("clearCardGroupVerification");
    }
}
