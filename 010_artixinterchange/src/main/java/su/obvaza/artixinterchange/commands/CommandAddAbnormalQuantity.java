/*
 * Carries one AbnormalQuantity under the command name addAbnormalQuantity. The private constructor
 * fixes the name, and the public one chains to it and stores the payload.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.AbnormalQuantity;

public class CommandAddAbnormalQuantity extends Command {
    private AbnormalQuantity abnormalquantity;

    private CommandAddAbnormalQuantity() {
        super("addAbnormalQuantity");
    }

    public CommandAddAbnormalQuantity(AbnormalQuantity abnormalquantity) {
        this();
        this.abnormalquantity = abnormalquantity;
    }

    public AbnormalQuantity getAbnormalquantity() {
        return abnormalquantity;
    }
}
