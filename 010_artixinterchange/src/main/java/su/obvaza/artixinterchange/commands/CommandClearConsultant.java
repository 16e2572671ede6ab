/*
 * Payload-free command whose constructor fixes its name to "clearConsultant".
 */
package su.obvaza.artixinterchange.commands;

public class CommandClearConsultant extends Command {
    public CommandClearConsultant() {
        super("clearConsultant");
    }
}
