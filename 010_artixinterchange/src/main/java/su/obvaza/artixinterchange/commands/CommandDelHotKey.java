/*
 * Delete command named deleteHotKey that holds one integer hot key code. The code is set by the
 * constructor and may be replaced later through the setter.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelHotKey extends Command {
    private Integer hotkeycode;

    private CommandDelHotKey() {
        super("deleteHotKey");
    }

    public CommandDelHotKey(Integer hotkeycode) {
        this();
        this.hotkeycode = hotkeycode;
    }

    public Integer getHotkeycode() {
        return hotkeycode;
    }

    public void setHotkeycode(Integer hotkeycode) {
        this.hotkeycode = hotkeycode;
    }
}
