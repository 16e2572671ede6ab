/*
 * Carries one CommandOperation under the name addCommand. Unlike its siblings, the field and
 * getter are named after the payload type rather than in lower case.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.CommandOperation;

public class CommandAddCommand extends Command {
    private CommandOperation commandOperation;

    private CommandAddCommand() {
        super("addCommand");
    }

    public CommandAddCommand(CommandOperation commandOperation) {
        this();
        this.commandOperation = commandOperation;
    }

    public CommandOperation getCommandOperation() {
        return commandOperation;
    }
}
