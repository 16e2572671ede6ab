/*
 * Command with no payload, sent under the fixed name "clearAgerestrict".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearAgerestrict extends Command {
    public CommandClearAgerestrict() {
        super("clearAgerestrict");
    }
}
