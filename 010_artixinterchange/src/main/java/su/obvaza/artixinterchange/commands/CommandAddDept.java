/*
 * Carries one Dept as addDept. The public constructor chains to the private one for the name.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Dept;

public class CommandAddDept extends Command {
    private Dept dept;

    private CommandAddDept() {
        super("addDept");
    }

    public CommandAddDept(Dept dept) {
        this();
        this.dept = dept;
    }

    public Dept getDept() {
        return dept;
    }
}
