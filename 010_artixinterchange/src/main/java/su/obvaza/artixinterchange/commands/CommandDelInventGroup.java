/*
 * Builds a deleteInventGroup command for one InventGroup record named by its groupcode; the
 * private constructor supplies the command name.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelInventGroup extends Command {
    private String groupcode;

    private CommandDelInventGroup() {
        super("deleteInventGroup");
    }

    public CommandDelInventGroup(String groupcode) {
        this();
        this.groupcode = groupcode;
    }

    public String getGroupcode() {
        return groupcode;
    }
}
