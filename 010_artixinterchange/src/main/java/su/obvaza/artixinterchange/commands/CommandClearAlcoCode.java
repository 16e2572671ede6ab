/*
 * Payload-free command whose constructor fixes its name to "clearAlcoCode".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearAlcoCode extends Command {
    public CommandClearAlcoCode() {
        super("clearAlcoCode");
    }
}
