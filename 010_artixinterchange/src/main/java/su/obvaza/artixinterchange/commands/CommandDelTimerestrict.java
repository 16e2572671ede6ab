/*
 * Delete command named "deleteTimerestrict" that carries one Integer timerestrictId, set through
 * the constructor or the setter.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelTimerestrict extends Command {
    private Integer timerestrictId;

    private CommandDelTimerestrict() {
        super("deleteTimerestrict");
    }

    /**
     * The id is boxed, so null is accepted and stored as is.
     */
    public CommandDelTimerestrict(Integer timerestrictId) {
        this();
        this.timerestrictId = timerestrictId;

    }

    public Integer getTimerestrictId() {
        return timerestrictId;
    }

    public void setTimerestrictId(Integer timerestrictId) {
        this.timerestrictId = timerestrictId;
    }
}
