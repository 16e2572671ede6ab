/*
 * Holds one Verification for the "addVerification" command; the public constructor calls the
 * private one first so the name is set, then keeps the verification.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Verification;

public class CommandAddVerification extends Command {
    private Verification verification;

    private CommandAddVerification() {
        super("addVerification");
    }

    public CommandAddVerification(Verification verification) {
        this();
        this.verification = verification;
    }

    public Verification getVerification() {
        return verification;
    }
}
