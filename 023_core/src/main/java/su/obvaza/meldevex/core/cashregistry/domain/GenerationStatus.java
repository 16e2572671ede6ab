package su.obvaza.meldevex.core.cashregistry.domain;

/**
 * State of a dictionary generation for a shop. Constants are declared from the worst to the best.
 */
public enum GenerationStatus {
    STATUS_ERROR_ON_GENERATE, STATUS_DB_LOCKED, STATUS_EMPTY_DICTIONARY, STATUS_GENERATE, STATUS_NOTHING_CHANGED, STATUS_READY;

    /**
     * Negative when the first status is worse than the second; a null status counts as the best.
     */
    public static int compareTo(GenerationStatus first, GenerationStatus second) {
        return Integer.compare(first == null ? values().length : first.ordinal(),
                second == null ? values().length : second.ordinal());
    }
}
