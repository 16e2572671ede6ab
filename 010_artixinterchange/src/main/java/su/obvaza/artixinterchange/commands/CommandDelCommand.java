/*
 * Delete command named deleteCommand that carries the integer code of the command entry to remove,
 * exposed through a plain getter and setter.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelCommand extends Command {
    private Integer commandCode;

    private CommandDelCommand() {
        super("deleteCommand");
    }

    public CommandDelCommand(Integer commandCode) {
        this();
        this.commandCode = commandCode;
    }

    public void setCommandCode(Integer commandCode) {
        this.commandCode = commandCode;
    }

    public Integer getCommandCode() {
        return commandCode;
    }
}
