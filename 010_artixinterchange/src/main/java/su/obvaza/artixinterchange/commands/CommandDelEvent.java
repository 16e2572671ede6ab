/*
 * Builds a deleteEvent command for one event, named by its eventname string; no setter exists, so
 * the value stays fixed.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelEvent extends Command {
    private String eventname;

    private CommandDelEvent() {
        super("deleteEvent");
    }

    public CommandDelEvent(String eventname) {
        this();
        this.eventname = eventname;
    }

    public String getEventname() {
        return eventname;
    }
}
