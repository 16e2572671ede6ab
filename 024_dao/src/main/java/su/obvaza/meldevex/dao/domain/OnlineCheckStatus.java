/*
 * Lifecycle states of an online check, stored by name in onlinecheck.state.
 */
package su.obvaza.meldevex.dao.domain;

public enum OnlineCheckStatus {
    NEW,
    NOT_PAID,
    RESERVED,
    CANCELED,
    CLOSED,
    ONLINE_PAYING,
    ONLINE_CLOSED,
    UNDERREVIEW,
    EXPIRED;
}
