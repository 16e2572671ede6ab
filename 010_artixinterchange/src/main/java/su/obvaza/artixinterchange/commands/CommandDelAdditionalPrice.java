/*
 * Delete command that carries a whole AdditionalPrice object rather than a single key, under the
 * name deleteAdditionalPrice.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.AdditionalPrice;

public class CommandDelAdditionalPrice extends Command {
    private AdditionalPrice additionalprice;

    private CommandDelAdditionalPrice() {
        super("deleteAdditionalPrice");
    }

    /**
     * Chains to this() so the command name is set before the object is stored. A null argument is
     * stored as given.
     */
    public CommandDelAdditionalPrice(AdditionalPrice additionalprice) {
        this();
        this.additionalprice = additionalprice;
    }

    public AdditionalPrice getAdditionalPrice() {
        return additionalprice;
    }

    public void setAdditionalPrice(AdditionalPrice additionalprice) {
        this.additionalprice = additionalprice;
    }
}
