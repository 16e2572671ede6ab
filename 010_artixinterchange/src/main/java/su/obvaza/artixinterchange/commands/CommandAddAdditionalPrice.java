/*
 * Carries one AdditionalPrice under the name addAdditionalPrice. The private constructor sets the
 * name, and the public one chains to it and stores the price.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.AdditionalPrice;

public class CommandAddAdditionalPrice extends Command {
    private AdditionalPrice additionalprice;

    private CommandAddAdditionalPrice() {
        super("addAdditionalPrice");
    }

    public CommandAddAdditionalPrice(AdditionalPrice additionalprice) {
        this();
        this.additionalprice = additionalprice;
    }

    public AdditionalPrice getAdditionalprice() {
        return additionalprice;
    }
}
