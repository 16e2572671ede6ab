/*
 * Carries one Event as addEvent. The public constructor chains to the private one for the name.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Event;

public class CommandAddEvent extends Command {
    private Event event;

    private CommandAddEvent() {
        super("addEvent");
    }

    public CommandAddEvent(Event event) {
        this();
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }
}
