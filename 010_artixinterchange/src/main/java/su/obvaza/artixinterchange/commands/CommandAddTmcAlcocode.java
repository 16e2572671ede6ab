/*
 * Holds one TmcAlcocode for the "addTmcAlcocode" command; the private constructor supplies the
 * name and the public constructor, chaining to it, stores the payload.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.TmcAlcocode;

public class CommandAddTmcAlcocode extends Command {
    private TmcAlcocode tmcalcocode;

    private CommandAddTmcAlcocode() {
        super("addTmcAlcocode");
    }

    public CommandAddTmcAlcocode(TmcAlcocode tmcalcocode) {
        this();
        this.tmcalcocode = tmcalcocode;
    }

    public TmcAlcocode getTmcalcocode() {
        return tmcalcocode;
    }
}
