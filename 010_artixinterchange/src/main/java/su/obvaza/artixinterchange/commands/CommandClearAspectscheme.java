/*
 * Payload-free command named "clearAspectScheme", with a capital S unlike the class.
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearAspectscheme extends Command {
    public CommandClearAspectscheme() {
        super("clearAspectScheme");
    }
}
