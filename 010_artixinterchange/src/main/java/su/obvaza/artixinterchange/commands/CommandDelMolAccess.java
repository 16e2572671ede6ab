/*
 * Delete command, tagged @DTO(MolAccess.class) and DEL, that carries a whole MolAccess object and
 * is sent under the name deleteMCashUserAccess.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.MolAccess;
import su.obvaza.artixinterchange.domain.utils.CommandType;
import su.obvaza.artixinterchange.domain.utils.DTO;

@DTO(MolAccess.class)
@CommandType(CommandType.CommandTypeEnum.DEL)
public class CommandDelMolAccess extends Command {
    /**
     * The field and its accessors use the name mCashUserAccess, which matches the command name
     * passed to Command rather than the class name MolAccess.
     */
    private MolAccess mCashUserAccess;

    private CommandDelMolAccess() {
        super("deleteMCashUserAccess");
    }

    public CommandDelMolAccess(MolAccess mCashUserAccess) {
        this();
        this.mCashUserAccess = mCashUserAccess;
    }

    public MolAccess getmCashUserAccess() {
        return mCashUserAccess;
    }


    public void setmCashUserAccess(MolAccess mCashUserAccess) {
        this.mCashUserAccess = mCashUserAccess;
    }

}
