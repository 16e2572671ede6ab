/*
 * Carries one CardGroupVerification under the name addCardGroupVerification. The private
 * constructor fixes the name, and the public one chains to it and keeps the payload.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.CardGroupVerification;

public class CommandAddCardGroupVerification extends Command {
    private CardGroupVerification cardgroupverification;

    private CommandAddCardGroupVerification() {
        super("addCardGroupVerification");
    }

    public CommandAddCardGroupVerification(CardGroupVerification cardgroupverification) {
        this();
        this.cardgroupverification = cardgroupverification;
    }

    public CardGroupVerification getCardgroupverification() {
        return cardgroupverification;
    }
}
