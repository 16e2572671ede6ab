/*
 * Carries one Card as addCard. The public constructor chains to the private one for the name.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Card;

public class CommandAddCard extends Command {
    private Card card;

    private CommandAddCard() {
        super("addCard");
    }

    public CommandAddCard(Card card) {
        this();
        this.card = card;
    }

    public Card getCard() {
        return card;
    }
}
