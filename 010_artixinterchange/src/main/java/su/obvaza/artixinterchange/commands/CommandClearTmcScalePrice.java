/*
 * Declares the clear command for TmcScalePrice, tagged @DTO and CLEAR. It holds no data apart from
 * the name clearTmcScalePrice, which it passes to Command.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.TmcScalePrice;
import su.obvaza.artixinterchange.domain.utils.CommandType;
import su.obvaza.artixinterchange.domain.utils.DTO;

@DTO(TmcScalePrice.class)
@CommandType(CommandType.CommandTypeEnum.CLEAR)
public class CommandClearTmcScalePrice extends Command {
    public CommandClearTmcScalePrice() {
        super("clearTmcScalePrice");
    }
}
