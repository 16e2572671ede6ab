/*
 * Payload-free command named "clearAspectValueSetValues", capitalised differently from the class.
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearAspectvaluesetvalues extends Command {
    public CommandClearAspectvaluesetvalues() {
        super("clearAspectValueSetValues");
    }
}
