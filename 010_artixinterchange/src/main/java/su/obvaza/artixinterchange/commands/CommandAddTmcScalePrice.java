/*
 * Holds one TmcScalePrice for the "addTmcScalePrice" command; the price is stored once in the
 * constructor, after this() sets the name, and returned unchanged.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.TmcScalePrice;

public class CommandAddTmcScalePrice extends Command {
    private TmcScalePrice tmcscaleprice;

    private CommandAddTmcScalePrice() {
        super("addTmcScalePrice");
    }

    public CommandAddTmcScalePrice(TmcScalePrice tmcscaleprice) {
        this();
        this.tmcscaleprice = tmcscaleprice;
    }

    public TmcScalePrice getTmcscaleprice() {
        return tmcscaleprice;
    }
}
