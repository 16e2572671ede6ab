package su.obvaza.exchange.preinit.impl;

/**
 * Events whose handling is put off until their cache entry expires.
 */
public enum PendingKeeperEvent {
    SCHEDULE_EVENT, RESET_PROPERTY_EVENT
}
