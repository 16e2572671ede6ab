/*
 * Payload-free command whose constructor fixes its name to "clearInventGroup".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearInventGroup extends Command {
    public CommandClearInventGroup() {
        super("clearInventGroup");
    }
}
