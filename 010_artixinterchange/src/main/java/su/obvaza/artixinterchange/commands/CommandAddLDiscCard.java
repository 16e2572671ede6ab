/*
 * Pairs the command name "addLDiscCard" with one LDiscCard; the no-argument constructor is
 * private, so callers must pass a card.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.LDiscCard;

public class CommandAddLDiscCard extends Command {
    private LDiscCard ldisccard;

    private CommandAddLDiscCard() {
        super("addLDiscCard");
    }

    public CommandAddLDiscCard(LDiscCard ldisccard) {
        this();
        this.ldisccard = ldisccard;
    }

    public LDiscCard getLdisccard() {
        return ldisccard;
    }
}
