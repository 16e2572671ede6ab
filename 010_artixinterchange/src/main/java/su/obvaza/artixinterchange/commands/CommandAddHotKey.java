/*
 * Carries one HotKey as addHotKey. The public constructor reuses the private, name-setting one,
 * then keeps the key.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.HotKey;

public class CommandAddHotKey extends Command {
    private HotKey hotkey;

    private CommandAddHotKey() {
        super("addHotKey");
    }

    public CommandAddHotKey(HotKey hotkey) {
        this();
        this.hotkey = hotkey;
    }

    public HotKey getHotkey() {
        return hotkey;
    }
}
