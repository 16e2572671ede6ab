/*
 * Delete command named deleteAgerestrict whose only payload is a BigDecimal alcohol percentage, so
 * the entry to delete is identified by that value rather than by an id.
 */
package su.obvaza.artixinterchange.commands;

import java.math.BigDecimal;

public class CommandDelAgerestrict extends Command {
    private BigDecimal alcoholpercent;

    private CommandDelAgerestrict() {
        super("deleteAgerestrict");
    }

    public CommandDelAgerestrict(BigDecimal alcoholpercent) {
        this();
        this.alcoholpercent = alcoholpercent;
    }

    public BigDecimal getAlcoholpercent() {
        return alcoholpercent;
    }

    public void setAlcoholpercent(BigDecimal alcoholpercent) {
        this.alcoholpercent = alcoholpercent;
    }
}
