/*
 * Delete command named "deleteTmcAlcocode" carrying a whole TmcAlcocode object; it has no DTO or
 * command-type annotation.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.TmcAlcocode;

@SuppressWarnings("unused")
public class CommandDelTmcAlcocode extends Command {
    private TmcAlcocode tmcalcocode;

    private CommandDelTmcAlcocode(){
        super("deleteTmcAlcocode");
    }

    /**
     * Keeps the passed reference, not a copy; accessors name the property tmcAlcocode while the
     * field is tmcalcocode.
     */
    public CommandDelTmcAlcocode(TmcAlcocode tmcalcocode){
        this();

        this.tmcalcocode = tmcalcocode;
    }

    public TmcAlcocode getTmcAlcocode() {
        return tmcalcocode;
    }

    public void setTmcAlcocode(TmcAlcocode tmcalcocode) {
        this.tmcalcocode = tmcalcocode;
    }
}
