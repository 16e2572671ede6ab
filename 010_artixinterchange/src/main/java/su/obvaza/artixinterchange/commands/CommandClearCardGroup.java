/*
 * Command with no payload, sent under the fixed name "clearCardGroup".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearCardGroup extends Command {
    public CommandClearCardGroup() {
        super("clearCardGroup");
    }
}
