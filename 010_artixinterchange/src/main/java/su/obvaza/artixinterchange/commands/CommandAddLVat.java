/*
 * Carries one LVat under the command name "addLVat"; the value is stored once and exposed
 * read-only.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.LVat;

public class CommandAddLVat extends Command {
    private LVat lvat;

    private CommandAddLVat() {
        super("addLVat");
    }

    public CommandAddLVat(LVat lvat) {
        this();
        this.lvat = lvat;
    }

    public LVat getLvat() {
        return lvat;
    }
}
