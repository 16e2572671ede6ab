/*
 * Carries one Aspect under the name addAspect. The public constructor chains to the private,
 * name-setting one.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Aspect;

public class CommandAddAspect extends Command {
    private Aspect aspect;

    private CommandAddAspect() {
        super("addAspect");
    }

    public CommandAddAspect(Aspect aspect) {
        this();
        this.aspect = aspect;
    }

    public Aspect getAspect() {
        return aspect;
    }
}
