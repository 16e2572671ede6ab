package su.obvaza.artixinterchange.commands;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Base of all commands: the command name is written next to the payload fields.
 */
@Getter
@EqualsAndHashCode
@ToString
public abstract class Command implements InterchangeCommand {
    private final String command;

    protected Command(String command) {
        this.command = command;
    }
}
