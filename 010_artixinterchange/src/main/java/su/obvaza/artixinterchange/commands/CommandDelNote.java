/*
 * Builds a deleteNote command for one note by Integer id, with the command name set privately.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelNote extends Command {
    private Integer id;

    private CommandDelNote() {
        super("deleteNote");
    }

    public CommandDelNote(Integer id) {
        this();
        this.id = id;
    }

    public Integer getId() {
        return id;
    }
}
