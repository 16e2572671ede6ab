/*
 * Scope of an UnloadElement, held in its type field.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

public enum UnloadElementType {
    STORE, GLOBAL, CATEGORY
}
