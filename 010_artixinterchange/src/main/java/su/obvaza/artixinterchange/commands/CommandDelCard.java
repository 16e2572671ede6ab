/*
 * Builds a deleteCard command for one card, named by its idcard string; the private constructor
 * supplies the command name.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelCard extends Command {
    private String idcard;

    private CommandDelCard() {
        super("deleteCard");
    }

    public CommandDelCard(String idcard) {
        this();
        this.idcard = idcard;
    }

    public String getIdcard() {
        return idcard;
    }
}
