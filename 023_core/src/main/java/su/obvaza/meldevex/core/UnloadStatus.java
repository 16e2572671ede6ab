/*
 * Unload outcomes: two success variants, a database-locked state and a generic error.
 */
package su.obvaza.meldevex.core;

public enum UnloadStatus {

    SUCCESS_EMPTY,
    SUCCESS_FULL,
    DB_LOCKED,
    ERROR;
}
