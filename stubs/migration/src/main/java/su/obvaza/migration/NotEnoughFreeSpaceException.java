// Stand-in for the outside migration library su.obvaza.migration (no registry serves it): only the members the project calls.
package su.obvaza.migration;

/**
 * Not a MigrationException: callers catch both in one multi-catch.
 */
public class NotEnoughFreeSpaceException extends Exception {
}
