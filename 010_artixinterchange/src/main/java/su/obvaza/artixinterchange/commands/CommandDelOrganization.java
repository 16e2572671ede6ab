/*
 * Builds a delete command named "deleteOrganization" that carries one organization code, tagged
 * with the Organization domain class and the DEL command type.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Organization;
import su.obvaza.artixinterchange.domain.utils.CommandType;
import su.obvaza.artixinterchange.domain.utils.DTO;

@DTO(Organization.class)
@CommandType(CommandType.CommandTypeEnum.DEL)
public class CommandDelOrganization extends Command {
    private String organizationcode;

    private CommandDelOrganization() {
        super("deleteOrganization");
    }

    /**
     * Chains to the private constructor first so the command name is always set, then stores the
     * code as given, with no check for null or empty.
     */
    public CommandDelOrganization(String organizationcode) {
        this();

        this.organizationcode = organizationcode;
    }

    public String getOrganizationcode() {
        return organizationcode;
    }

    public void setOrganizationcode(String organizationcode) {
        this.organizationcode = organizationcode;
    }
}
