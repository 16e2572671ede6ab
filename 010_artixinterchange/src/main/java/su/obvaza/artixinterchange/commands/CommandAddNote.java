/*
 * Wraps one Note in the "addNote" command; the reference is kept as passed and returned by
 * getNote.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Note;

public class CommandAddNote extends Command {
    private Note note;

    private CommandAddNote() {
        super("addNote");
    }

    public CommandAddNote(Note note) {
        this();
        this.note = note;
    }

    public Note getNote() {
        return note;
    }
}
