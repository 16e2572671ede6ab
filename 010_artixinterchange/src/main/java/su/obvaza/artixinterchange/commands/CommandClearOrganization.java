/*
 * Payload-free command whose constructor fixes its name to "clearOrganization".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearOrganization extends Command {
    public CommandClearOrganization() {
        super("clearOrganization");
    }
}
