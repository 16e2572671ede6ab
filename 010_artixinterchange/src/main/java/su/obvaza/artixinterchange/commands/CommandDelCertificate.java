/*
 * Builds a deleteCertificate command for one certificate, identified by a string code fixed at
 * construction.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelCertificate extends Command {
    private String code;

    private CommandDelCertificate() {
        super("deleteCertificate");
    }

    public CommandDelCertificate(String code) {
        this();
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
