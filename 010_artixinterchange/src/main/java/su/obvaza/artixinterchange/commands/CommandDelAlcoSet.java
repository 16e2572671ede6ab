/*
 * Delete command, tagged @DTO(AlcoSet.class) and DEL, that carries a full AlcoSet object under the
 * name deleteAlcoSet. Construction always goes through the private constructor first, so the name
 * is set before the payload.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.AlcoSet;
import su.obvaza.artixinterchange.domain.utils.CommandType;
import su.obvaza.artixinterchange.domain.utils.DTO;

@DTO(AlcoSet.class)
@CommandType(CommandType.CommandTypeEnum.DEL)
public class CommandDelAlcoSet extends Command {
    private AlcoSet alcoset;

    private CommandDelAlcoSet() {
        super("deleteAlcoSet");
    }

    public CommandDelAlcoSet(AlcoSet alcoset) {
        this();
        this.alcoset = alcoset;
    }

    public AlcoSet getAlcoset() {
        return alcoset;
    }

    public void setAlcoset(AlcoSet alcoset) {
        this.alcoset = alcoset;
    }
}
