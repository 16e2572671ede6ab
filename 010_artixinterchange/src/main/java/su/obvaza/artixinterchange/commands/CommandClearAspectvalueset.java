/*
 * Payload-free command named "clearAspectValueSet", capitalised differently from the class name.
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearAspectvalueset extends Command {
    public CommandClearAspectvalueset() {
        super("clearAspectValueSet");
    }
}
