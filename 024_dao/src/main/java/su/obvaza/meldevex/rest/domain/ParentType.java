/*
 * Kinds of parent that a shop or group node can reference through ParentObject.
 */
package su.obvaza.meldevex.rest.domain;

public enum ParentType {
    GROUP, MIDDLE_SERVER
}
