/*
 * Wraps one TmcScaleGroup in the "addTmcScaleGroup" command; the public constructor delegates to
 * the private one for the name, then stores the group for getTmcscalegroup.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.TmcScaleGroup;

public class CommandAddTmcScaleGroup extends Command {
    private TmcScaleGroup tmcscalegroup;

    private CommandAddTmcScaleGroup() {
        super("addTmcScaleGroup");
    }

    public CommandAddTmcScaleGroup(TmcScaleGroup tmcscalegroup) {
        this();
        this.tmcscalegroup = tmcscalegroup;
    }

    public TmcScaleGroup getTmcscalegroup() {
        return tmcscalegroup;
    }
}
