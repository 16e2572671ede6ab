/*
 * Payload-free command named "clearAspectValue", with a capital V unlike the class.
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearAspectvalue extends Command {
    public CommandClearAspectvalue() {
        super("clearAspectValue");
    }
}
