/*
 * Holds one Organization for the "addOrganization" command; the public constructor delegates to
 * the private one so the name is set before the organization is stored.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Organization;

public class CommandAddOrganization extends Command {
    private Organization organization;

    private CommandAddOrganization() {
        super("addOrganization");
    }

    public CommandAddOrganization(Organization organization) {
        this();
        this.organization = organization;
    }

    public Organization getOrganization() {
        return organization;
    }
}
