/*
 * State of a tree node, held in the state field of Scale and Shop and returned by
 * Unloadable.getState.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

public enum TreeObjectState {
    NEW, PREPARE, READY, CREATION_ERROR
}
