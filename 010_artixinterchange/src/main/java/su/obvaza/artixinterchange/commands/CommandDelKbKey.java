/*
 * Delete command named deleteKbKey that identifies a key by two values, an integer keycode and a
 * string context. Both are supplied together at construction and each can be replaced afterwards
 * through its own setter.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelKbKey extends Command {
    private Integer keycode;
    private String context;

    private CommandDelKbKey() {
        super("deleteKbKey");
    }

    public CommandDelKbKey(Integer keycode, String context) {
        this();
        this.keycode = keycode;
        this.context = context;
    }

    public Integer getKeycode() {
        return keycode;
    }

    public void setKeycode(Integer keycode) {
        this.keycode = keycode;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
