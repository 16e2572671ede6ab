/*
 * Declares the clear command for TmcScaleImage, tagged @DTO and CLEAR. Its only content is the
 * name clearTmcScaleImage, which it passes to Command.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.TmcScaleImage;
import su.obvaza.artixinterchange.domain.utils.CommandType;
import su.obvaza.artixinterchange.domain.utils.DTO;

@DTO(TmcScaleImage.class)
@CommandType(CommandType.CommandTypeEnum.CLEAR)
public class CommandClearTmcScaleImage extends Command {
    public CommandClearTmcScaleImage() {
        super("clearTmcScaleImage");
    }
}
