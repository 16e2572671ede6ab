/*
 * Propagation states of a puppet object, from NEW through PROPOGATED, with UNCKNOWN as the
 * remaining case.
 */
package su.obvaza.meldevex.rest.domain;

public enum PuppetPropogateState {
    NEW, CHANGED, DELETED, PROPOGATED, UNCKNOWN
}
