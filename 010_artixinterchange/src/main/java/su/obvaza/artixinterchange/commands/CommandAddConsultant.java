/*
 * Carries one Consultant under the name addConsultant. The public constructor chains to the
 * private one, which sets the name.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Consultant;

public class CommandAddConsultant extends Command {
    private Consultant consultant;

    private CommandAddConsultant() {
        super("addConsultant");
    }

    public CommandAddConsultant(Consultant consultant) {
        this();
        this.consultant = consultant;
    }

    public Consultant getConsultant() {
        return consultant;
    }
}
