/*
 * Payload-free command named "clearSaleRestrict", matching the name CommandAddTmcSaleRestrict
 * uses.
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearTmcSaleRestrict extends Command {
    public CommandClearTmcSaleRestrict() {
        super("clearSaleRestrict");
    }
}
