/*
 * Four database kinds (inner, dictionary, sale, and dictionary plus sale), passed to
 * IMigrateAndSetTreeObjectStatusHandler.startMigrate.
 */
package su.obvaza.meldevex.core;

public enum DBType {
    INNER,
    DICTIONARY,
    SALE,
    DICT_AND_SALE;
}
