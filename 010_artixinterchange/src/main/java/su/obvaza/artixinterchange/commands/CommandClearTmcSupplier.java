/*
 * Declares the clear command for TmcSupplier, tagged @DTO and CLEAR. It carries no fields, only
 * the name clearTmcSupplier, which it hands to Command.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.TmcSupplier;
import su.obvaza.artixinterchange.domain.utils.CommandType;
import su.obvaza.artixinterchange.domain.utils.DTO;

@DTO(TmcSupplier.class)
@CommandType(CommandType.CommandTypeEnum.CLEAR)
public class CommandClearTmcSupplier extends Command {
    public CommandClearTmcSupplier() {
        super("clearTmcSupplier");
    }
}
