/*
 * Three constants, ALL, BY_SHOP and BY_CASH, with no fields or behaviour.
 */
package su.obvaza.meldevex.dao.domain;

public enum PendingCheckScope {
	ALL,
	BY_SHOP,
	BY_CASH
}
