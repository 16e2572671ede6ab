/*
 * Payload-free command whose constructor fixes its name to "clearCountry".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearCountry extends Command {
    public CommandClearCountry() {
        super("clearCountry");
    }
}
