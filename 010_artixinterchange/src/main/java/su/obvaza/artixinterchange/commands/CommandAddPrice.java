/*
 * Wraps one Price in the "addPrice" command; the price is fixed at construction and read through
 * getPrice.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Price;

public class CommandAddPrice extends Command {
    private Price price;

    private CommandAddPrice() {
        super("addPrice");
    }

    public CommandAddPrice(Price price) {
        this();
        this.price = price;
    }

    public Price getPrice() {
        return price;
    }
}
