/*
 * Declares the clear command for TmcScaleGroup. It carries no fields, only the name
 * clearTmcScaleGroup, which it passes to Command's constructor.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.TmcScaleGroup;
import su.obvaza.artixinterchange.domain.utils.CommandType;
import su.obvaza.artixinterchange.domain.utils.DTO;

@DTO(TmcScaleGroup.class)
@CommandType(CommandType.CommandTypeEnum.CLEAR)
public class CommandClearTmcScaleGroup extends Command {
    public CommandClearTmcScaleGroup() {
        super("clearTmcScaleGroup");
    }
}
