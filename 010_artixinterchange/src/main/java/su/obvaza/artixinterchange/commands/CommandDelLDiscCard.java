/*
 * Builds a deleteLDiscCard command for one LDiscCard record named by its cardnumber; the private
 * constructor supplies the command name.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelLDiscCard extends Command {
    private String cardnumber;

    private CommandDelLDiscCard() {
        super("deleteLDiscCard");
    }

    public CommandDelLDiscCard(String cardnumber) {
        this();
        this.cardnumber = cardnumber;
    }

    public String getCardnumber() {
        return cardnumber;
    }
}
