/*
 * Carries one DiscountAction under the name addDiscountAction. The public constructor chains to
 * the private one, which fixes the name, then stores the action.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.DiscountAction;

public class CommandAddDiscountAction extends Command {
    private DiscountAction discountaction;

    private CommandAddDiscountAction() {
        super("addDiscountAction");
    }

    public CommandAddDiscountAction(DiscountAction discountaction) {
        this();
        this.discountaction = discountaction;
    }

    public DiscountAction getDiscountaction() {
        return discountaction;
    }
}
