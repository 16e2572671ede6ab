/*
 * Delete command holding one salerestrictcode; the name passed up is "deleteSaleRestrict", without
 * the Tmc that the class name carries, so searching for the class name will not find that string.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelTmcSaleRestrict extends Command {
    private String salerestrictcode;

    private CommandDelTmcSaleRestrict() {
        super("deleteSaleRestrict");
    }

    public CommandDelTmcSaleRestrict(String salerestrictcode) {
        this();
        this.salerestrictcode = salerestrictcode;
    }

    public String getSalerestrictcode() {
        return salerestrictcode;
    }

    public void setSalerestrictcode(String salerestrictcode) {
        this.salerestrictcode = salerestrictcode;
    }
}
