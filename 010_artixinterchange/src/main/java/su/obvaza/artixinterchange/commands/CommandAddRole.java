/*
 * Carries one Role under the command name "addRole"; the role is stored once and read via getRole.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Role;

public class CommandAddRole extends Command {
    private Role role;

    private CommandAddRole() {
        super("addRole");
    }

    public CommandAddRole(Role role) {
        this();
        this.role = role;
    }

    public Role getRole() {
        return role;
    }
}
