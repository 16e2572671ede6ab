/*
 * Delete command, tagged @DTO(ExciseMarkWhite.class) and DEL, that names an excise mark by a
 * string id plus an ExciseType and is sent as deleteExciseMarkWhite. It has the same two fields
 * and accessors as the deleteExciseMark command, but its own annotations and name.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.ExciseMarkWhite;
import su.obvaza.artixinterchange.domain.ExciseType;
import su.obvaza.artixinterchange.domain.utils.CommandType;
import su.obvaza.artixinterchange.domain.utils.DTO;

@DTO(ExciseMarkWhite.class)
@CommandType(CommandType.CommandTypeEnum.DEL)
public class CommandDelExciseMarkWhite extends Command {
    private String exciseMarkId;
    private ExciseType exciseType;

    private CommandDelExciseMarkWhite() {
        super("deleteExciseMarkWhite");
    }

    /**
     * The private constructor runs first to set the name. The setters then store the id and the
     * type, in that order.
     */
    public CommandDelExciseMarkWhite(String exciseMarkId, ExciseType exciseType) {
        this();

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
