/*
 * Holds one MCashUser for the "addMCashUser" command; the payload is assigned only in the
 * constructor and read back through getMcashuser.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.MCashUser;

public class CommandAddMCashUser extends Command {
    private MCashUser mcashuser;

    private CommandAddMCashUser() {
        super("addMCashUser");
    }

    public CommandAddMCashUser(MCashUser mcashuser) {
        this();
        this.mcashuser = mcashuser;
    }

    public MCashUser getMcashuser() {
        return mcashuser;
    }
}
