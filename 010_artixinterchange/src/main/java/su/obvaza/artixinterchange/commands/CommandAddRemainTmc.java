/*
 * Holds one RemainTmc for the "addRemainTmc" command; name and payload are both set during
 * construction and there is no setter.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.RemainTmc;

public class CommandAddRemainTmc extends Command {
    private RemainTmc remaintmc;

    private CommandAddRemainTmc() {
        super("addRemainTmc");
    }

    public CommandAddRemainTmc(RemainTmc remaintmc) {
        this();
        this.remaintmc = remaintmc;
    }

    public RemainTmc getRemaintmc() {
        return remaintmc;
    }
}
