/*
 * Delete command named deleteMacro that holds the integer macro code to remove. Because the code
 * is a boxed Integer, null is a possible value.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelMacro extends Command {
    private Integer macrocode;

    private CommandDelMacro() {
        super("deleteMacro");
    }

    public CommandDelMacro(Integer macrocode) {
        this();
        this.macrocode = macrocode;
    }

    public Integer getMacrocode() {
        return macrocode;
    }

    public void setMacrocode(Integer macrocode) {
        this.macrocode = macrocode;
    }
}
