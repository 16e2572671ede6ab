/*
 * Carries a single ShopGroupLabel object under the command name "addShopLabels"; the public
 * constructor chains to the private one for the name, then stores the label.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.ShopGroupLabel;

public class CommandAddShopLabels extends Command {
    private ShopGroupLabel shopgrouplabel;

    private CommandAddShopLabels() {
        super("addShopLabels");
    }

    public CommandAddShopLabels(ShopGroupLabel shopgrouplabel) {
        this();
        this.shopgrouplabel = shopgrouplabel;
    }

    public ShopGroupLabel getShopgrouplabel() {
        return shopgrouplabel;
    }
}
