/*
 * Access rights an attribute-based access rule lists for its objects.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

public enum AccessControl {
    READ, WRITE, DELETE
}
