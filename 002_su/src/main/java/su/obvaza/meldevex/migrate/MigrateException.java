/*
 * Unchecked wrapper so run() can rethrow a checked migration failure.
 */
package su.obvaza.meldevex.migrate;

public class MigrateException extends RuntimeException {

    public MigrateException(Throwable cause) {
        super(cause);
    }
}
