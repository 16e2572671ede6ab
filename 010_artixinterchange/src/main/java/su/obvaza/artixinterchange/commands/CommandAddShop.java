/*
 * Wraps one Shop in the "addShop" command; the private constructor fixes the name before the shop
 * is stored.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Shop;

public class CommandAddShop extends Command {
    private Shop shop;

    private CommandAddShop() {
        super("addShop");
    }

    public CommandAddShop(Shop shop) {
        this();
        this.shop = shop;
    }

    public Shop getShop() {
        return shop;
    }
}
