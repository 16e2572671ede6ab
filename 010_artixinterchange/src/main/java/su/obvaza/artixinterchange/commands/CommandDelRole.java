/*
 * Delete command named "deleteRole" keyed by a single Integer role code, which may be null since
 * it is boxed.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelRole extends Command {
    private Integer roleCode;

    private CommandDelRole(){
        super("deleteRole");
    }

    public CommandDelRole(Integer roleCode){
        this();

        this.roleCode = roleCode;
    }

    public void setRoleCode(Integer roleCode) {
        this.roleCode = roleCode;
    }

    public Integer getRoleCode() {
        return roleCode;
    }
}
