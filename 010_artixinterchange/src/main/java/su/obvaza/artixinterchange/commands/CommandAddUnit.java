/*
 * Carries one Unit under the name "addUnit"; the unit is stored once and has no setter.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Unit;

public class CommandAddUnit extends Command {
    private Unit unit;

    private CommandAddUnit() {
        super("addUnit");
    }

    public CommandAddUnit(Unit unit) {
        this();
        this.unit = unit;
    }

    public Unit getUnit() {
        return unit;
    }
}
