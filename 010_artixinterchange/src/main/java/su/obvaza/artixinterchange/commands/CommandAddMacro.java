/*
 * Wraps one Macro in the "addMacro" command; name and payload are both fixed when the object is
 * built.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Macro;

public class CommandAddMacro extends Command {
    private Macro macro;

    private CommandAddMacro() {
        super("addMacro");
    }

    public CommandAddMacro(Macro macro) {
        this();
        this.macro = macro;
    }

    public Macro getMacro() {
        return macro;
    }
}
