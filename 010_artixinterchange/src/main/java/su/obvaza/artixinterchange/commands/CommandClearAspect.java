/*
 * Payload-free command whose constructor fixes its name to "clearAspect".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearAspect extends Command {
    public CommandClearAspect() {
        super("clearAspect");
    }
}
