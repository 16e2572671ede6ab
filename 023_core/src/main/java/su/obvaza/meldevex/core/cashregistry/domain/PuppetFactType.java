/*
 * Lists the value types a fact config can declare.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

public enum PuppetFactType {
    STRING, INT, LONG, DOUBLE, BOOLEAN
}
