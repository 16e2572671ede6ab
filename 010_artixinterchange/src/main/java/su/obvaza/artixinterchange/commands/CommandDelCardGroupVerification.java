/*
 * Delete command that describes the record to remove by a whole CardGroupVerification object
 * rather than a single key, under the name deleteCardGroupVerification.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.CardGroupVerification;

public class CommandDelCardGroupVerification extends Command {
    private CardGroupVerification cardGroupVerification;

    private CommandDelCardGroupVerification() {
        super("deleteCardGroupVerification");
    }

    /**
     * Chains to this() first so the name is set. The object reference is then stored as passed,
     * with no copy made.
     */
    public CommandDelCardGroupVerification(CardGroupVerification cardGroupVerification) {
        this();
        this.cardGroupVerification = cardGroupVerification;
    }

    public CardGroupVerification getCardGroupVerification() {
        return cardGroupVerification;
    }

    public void setCardGroupVerification(CardGroupVerification cardGroupVerification) {
        this.cardGroupVerification = cardGroupVerification;
    }
}
