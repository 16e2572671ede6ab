package su.obvaza.meldevex.core.cashregistry.repository;

/**
 * How much of a stored object a repository read returns: SHORT and PLAIN leave the references to
 * other documents unresolved, FULL and EXTENDED load the whole object.
 */
public enum ObjectConverterType {
    SHORT,
    PLAIN,
    FULL,
    EXTENDED
}
