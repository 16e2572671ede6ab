/*
 * Declares the clear command for Verification, tagged @DTO and CLEAR. It has no fields, only the
 * name clearVerification, which it passes to Command.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Verification;
import su.obvaza.artixinterchange.domain.utils.CommandType;
import su.obvaza.artixinterchange.domain.utils.DTO;

@DTO(Verification.class)
@CommandType(CommandType.CommandTypeEnum.CLEAR)
public class CommandClearVerification extends Command {
    public CommandClearVerification() {
        super("clearVerification");
    }
}
