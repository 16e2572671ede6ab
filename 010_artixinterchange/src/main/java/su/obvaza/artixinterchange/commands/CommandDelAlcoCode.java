/*
 * Delete command, tagged @DTO(AlcoCode.class) and DEL, that carries the alcocode string
 * identifying what to remove, under the name deleteAlcoCode. The string is stored without any
 * check, so null or empty values pass through.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.AlcoCode;
import su.obvaza.artixinterchange.domain.utils.CommandType;
import su.obvaza.artixinterchange.domain.utils.DTO;

@DTO(AlcoCode.class)
@CommandType(CommandType.CommandTypeEnum.DEL)
public class CommandDelAlcoCode extends Command {
    private String alcocode;

    private CommandDelAlcoCode() {
        super("deleteAlcoCode");
    }

    public CommandDelAlcoCode(String alcocode) {
        this();
        this.alcocode = alcocode;
    }

    public String getAlcocode() {
        return alcocode;
    }

    public void setAlcocode(String alcocode) {
        this.alcocode = alcocode;
    }
}
