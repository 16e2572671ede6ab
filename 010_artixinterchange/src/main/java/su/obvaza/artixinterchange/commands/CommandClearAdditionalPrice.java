/*
 * Command with no payload, sent under the fixed name "clearAdditionalPrice".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearAdditionalPrice extends Command {
    public CommandClearAdditionalPrice() {
        super("clearAdditionalPrice");
    }
}
