/*
 * Carries one Certificate under the name addCertificate. The public constructor chains to the
 * private one, which fixes the name.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Certificate;

public class CommandAddCertificate extends Command {
    private Certificate certificate;

    private CommandAddCertificate() {
        super("addCertificate");
    }

    public CommandAddCertificate(Certificate certificate) {
        this();
        this.certificate = certificate;
    }

    public Certificate getCertificate() {
        return certificate;
    }
}
