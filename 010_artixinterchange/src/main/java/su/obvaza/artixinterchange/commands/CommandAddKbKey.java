/*
 * Holds one KbKey for the "addKbKey" command; the class has no setter, so the key stays as
 * constructed.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.KbKey;

public class CommandAddKbKey extends Command {
    private KbKey kbkey;

    private CommandAddKbKey() {
        super("addKbKey");
    }

    public CommandAddKbKey(KbKey kbkey) {
        this();
        this.kbkey = kbkey;
    }

    public KbKey getKbkey() {
        return kbkey;
    }
}
