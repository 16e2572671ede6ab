/*
 * Carries one CardGroup under the name addCardGroup. The public constructor chains to the private
 * one, then stores the group.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.CardGroup;

public class CommandAddCardGroup extends Command {
    private CardGroup cardgroup;

    private CommandAddCardGroup() {
        super("addCardGroup");
    }

    public CommandAddCardGroup(CardGroup cardgroup) {
        this();
        this.cardgroup = cardgroup;
    }

    public CardGroup getCardgroup() {
        return cardgroup;
    }
}
