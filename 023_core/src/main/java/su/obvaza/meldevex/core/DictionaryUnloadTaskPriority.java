/*
 * Priority constants on a scale from 1 to 10, with 5 as normal; the private constructor prevents
 * instances.
 */
package su.obvaza.meldevex.core;

public final class DictionaryUnloadTaskPriority {

    public static final int MIN_PRIORITY = 1;

    public static final int NORM_PRIORITY = 5;

    public static final int MAX_PRIORITY = 10;

    private DictionaryUnloadTaskPriority() {
    }
}
