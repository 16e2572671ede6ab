/*
 * Delete command named "deleteTmcScaleGroup" keyed by a single tmcscalegroupcode, tagged with
 * TmcScaleGroup and the DEL command type.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.TmcScaleGroup;
import su.obvaza.artixinterchange.domain.utils.CommandType;
import su.obvaza.artixinterchange.domain.utils.DTO;

@SuppressWarnings("unused")
@DTO(TmcScaleGroup.class)
@CommandType(CommandType.CommandTypeEnum.DEL)
public class CommandDelTmcScaleGroup extends Command {
    private String tmcscalegroupcode;

    private CommandDelTmcScaleGroup() {
        super("deleteTmcScaleGroup");
    }

    /**
     * The code is stored as passed; the same field appears in CommandDelTmcScale and
     * CommandDelTmcScaleImage, where it is one of several keys.
     */
    public CommandDelTmcScaleGroup(String tmcscalegroupcode) {
        this();

        this.tmcscalegroupcode = tmcscalegroupcode;
    }

    public String getTmcscalegroupcode() {
        return tmcscalegroupcode;
    }

    public void setTmcscalegroupcode(String tmcscalegroupcode) {
        this.tmcscalegroupcode = tmcscalegroupcode;
    }
}
