/*
 * Carries one Aspectscheme under the name addAspectScheme, written with a capital S unlike the
 * class. The private constructor sets that name.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Aspectscheme;

public class CommandAddAspectscheme extends Command {
    private Aspectscheme aspectscheme;

    private CommandAddAspectscheme() {
        super("addAspectScheme");
    }

    public CommandAddAspectscheme(Aspectscheme aspectscheme) {
        this();
        this.aspectscheme = aspectscheme;
    }

    public Aspectscheme getAspectscheme() {
        return aspectscheme;
    }
}
