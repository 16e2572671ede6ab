/*
 * Carries one BackReason as addBackReason. The public constructor chains to the private one for
 * the name, then keeps the reason.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.BackReason;

public class CommandAddBackReason extends Command {
    private BackReason backreason;

    private CommandAddBackReason() {
        super("addBackReason");
    }

    public CommandAddBackReason(BackReason backreason) {
        this();
        this.backreason = backreason;
    }

    public BackReason getBackreason() {
        return backreason;
    }
}
