/*
 * Delete command named deleteLDiscFixed that carries a single Integer discCode, which selects the
 * entry to remove.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelLDiscFixed extends Command {
    private Integer discCode;

    private CommandDelLDiscFixed() {
        super("deleteLDiscFixed");
    }

    public CommandDelLDiscFixed(Integer discCode) {
        this();
        this.discCode = discCode;
    }

    public Integer getDiscCode() {
        return discCode;
    }

    public void setDiscCode(Integer discCode) {
        this.discCode = discCode;
    }
}
