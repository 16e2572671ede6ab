/*
 * Wraps one LDiscScheme in the "addLDiscScheme" command; callers cannot build it empty, since the
 * only public constructor requires the scheme argument.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.LDiscScheme;

public class CommandAddLDiscScheme extends Command {
    private LDiscScheme ldiscscheme;

    private CommandAddLDiscScheme() {
        super("addLDiscScheme");
    }

    public CommandAddLDiscScheme(LDiscScheme ldiscscheme) {
        this();
        this.ldiscscheme = ldiscscheme;
    }

    public LDiscScheme getLdiscscheme() {
        return ldiscscheme;
    }
}
