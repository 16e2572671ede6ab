/*
 * Task origin tags; HAHNDLE and HANDLE are separate constants.
 */
package su.obvaza.meldevex.core;

public enum Owner {
    SCHEDULE, HAHNDLE, EVENT, HANDLE;
}
