/*
 * Delete command named "deleteVerification" keyed by a single Integer idverification.
 */
package su.obvaza.artixinterchange.commands;

@SuppressWarnings("unused")
public class CommandDelVerification extends Command {
    private Integer idverification;

    private CommandDelVerification() {
        super("deleteVerification");
    }

    /**
     * The boxed id accepts null and is stored without any check.
     */
    public CommandDelVerification(Integer idverification) {
        this();

        this.idverification = idverification;
    }

    public Integer getIdverification() {
        return idverification;
    }

    public void setIdverification(Integer idverification) {
        this.idverification = idverification;
    }
}
