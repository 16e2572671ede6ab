/*
 * Carries one AlcoCode as addAlcoCode. The public constructor reuses the private one to set the
 * name, then stores the code.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.AlcoCode;

public class CommandAddAlcoCode extends Command {
    private AlcoCode alcocode;

    private CommandAddAlcoCode() {
        super("addAlcoCode");
    }

    public CommandAddAlcoCode(AlcoCode alcocode) {
        this();
        this.alcocode = alcocode;
    }

    public AlcoCode getAlcocode() {
        return alcocode;
    }
}
