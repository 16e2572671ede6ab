/*
 * Payload-free command whose constructor fixes its name to "clearExciseMarkWhite".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearExciseMarkWhite extends Command {
    public CommandClearExciseMarkWhite() {
        super("clearExciseMarkWhite");
    }
}
