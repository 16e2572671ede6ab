/*
 * Carries one Medicine under the name "addMedicine"; the private constructor supplies the name and
 * the public one adds the payload.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Medicine;

public class CommandAddMedicine extends Command {
    private Medicine medicine;

    private CommandAddMedicine() {
        super("addMedicine");
    }

    public CommandAddMedicine(Medicine medicine) {
        this();
        this.medicine = medicine;
    }

    public Medicine getMedicine() {
        return medicine;
    }
}
