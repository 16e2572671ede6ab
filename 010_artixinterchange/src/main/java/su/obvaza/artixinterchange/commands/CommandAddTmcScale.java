/*
 * Holds one TmcScale for the "addTmcScale" command; name and payload are fixed in the constructors
 * and not reassigned afterwards.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.TmcScale;

public class CommandAddTmcScale extends Command {
    private TmcScale tmcscale;

    private CommandAddTmcScale() {
        super("addTmcScale");
    }

    public CommandAddTmcScale(TmcScale tmcscale) {
        this();
        this.tmcscale = tmcscale;
    }

    public TmcScale getTmcscale() {
        return tmcscale;
    }
}
