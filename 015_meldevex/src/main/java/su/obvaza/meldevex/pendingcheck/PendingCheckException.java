/*
 * Defines the checked exceptions for pending-check operations. The base constructor is protected,
 * so only the three final nested subclasses can be instantiated. Callers may catch the base type
 * or one specific case.
 */
package su.obvaza.meldevex.pendingcheck;

public abstract class PendingCheckException extends Exception {
    protected PendingCheckException(final String message) {
        super(message);
    }

    public static final class PendingCheckNotFound extends PendingCheckException {
        public PendingCheckNotFound(final String message) {
            super(message);
        }
    }

    public static final class PendingCheckWrongStatus extends PendingCheckException {
        public PendingCheckWrongStatus(final String message) {
            super(message);
        }
    }

    public static final class PendingCheckIsNotCurrent extends PendingCheckException {
        public PendingCheckIsNotCurrent(final String message) {
            super(message);
        }
    }
}
