/*
 * Carries one MolAccess, but passes "addMCashUserAccess" as the command name and names its field
 * and getter after MCashUserAccess; CommandClearMolAccess uses the matching
 * "clearMCashUserAccess".
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.MolAccess;

public class CommandAddMolAccess extends Command {
    private MolAccess mCashUserAccess;

    private CommandAddMolAccess() {
        super("addMCashUserAccess");
    }

    public CommandAddMolAccess(MolAccess mCashUserAccess) {
        this();
        this.mCashUserAccess = mCashUserAccess;
    }

    public MolAccess getMCashUserAccess() {
        return mCashUserAccess;
    }
}
