/*
 * Command with no payload, sent under the fixed name "clearRemainDraftBeer".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearRemainDraftBeer extends Command {
    public CommandClearRemainDraftBeer() {
        super("clearRemainDraftBeer");
    }
}
