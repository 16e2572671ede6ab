/*
 * Delete command named "deleteRemainTmc" that carries a whole RemainTmc object rather than a key,
 * tagged with RemainTmc and the DEL command type.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.RemainTmc;
import su.obvaza.artixinterchange.domain.utils.CommandType;
import su.obvaza.artixinterchange.domain.utils.DTO;

@DTO(RemainTmc.class)
@CommandType(CommandType.CommandTypeEnum.DEL)
public class CommandDelRemainTmc extends Command {
    private RemainTmc remaintmc;

    private CommandDelRemainTmc() {
        super("deleteRemainTmc");
    }

    /**
     * Stores the reference itself, not a copy, so later changes to that RemainTmc object show
     * through getRemaintmc.
     */
    public CommandDelRemainTmc(RemainTmc remaintmc) {
        this();

        this.remaintmc = remaintmc;
    }

    public RemainTmc getRemaintmc() {
        return remaintmc;
    }

    public void setRemaintmc(RemainTmc remaintmc) {
        this.remaintmc = remaintmc;
    }
}
