/*
 * Delete command named deleteExciseMark that identifies an excise mark by two values, its string
 * id and its ExciseType. Both are set together at construction.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.ExciseType;

public class CommandDelExciseMark extends Command {
    private String exciseMarkId;
    private ExciseType exciseType;

    private CommandDelExciseMark() {
        super("deleteExciseMark");
    }

    public CommandDelExciseMark(String exciseMarkId, ExciseType exciseType) {
        this();

        // Both values are assigned through their setters after this() has fixed the name. Neither
        // value is checked, so either may be null.
        setExciseMarkId(exciseMarkId);
        setExciseType(exciseType);
    }

    public String getExciseMarkId() {
        return this.exciseMarkId;
    }

    public void setExciseMarkId(String exciseMarkId) {
        this.exciseMarkId = exciseMarkId;
    }

    public ExciseType getExciseType() {
        return this.exciseType;
    }

    public void setExciseType(ExciseType exciseType) {
        this.exciseType = exciseType;
    }

}
