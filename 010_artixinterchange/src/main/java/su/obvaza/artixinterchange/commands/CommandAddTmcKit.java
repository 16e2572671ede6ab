/*
 * Wraps one TmcKit in the "addTmcKit" command; the kit is set at construction and read through
 * getTmckit.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.TmcKit;

public class CommandAddTmcKit extends Command {
    private TmcKit tmckit;

    private CommandAddTmcKit() {
        super("addTmcKit");
    }

    public CommandAddTmcKit(TmcKit tmckit) {
        this();
        this.tmckit = tmckit;
    }

    public TmcKit getTmckit() {
        return tmckit;
    }
}
