/*
 * Command with no payload, sent under the fixed name "clearTimerestrict".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearTimerestrict extends Command {
    public CommandClearTimerestrict() {
        super("clearTimerestrict");
    }
}
