/*
 * Starts an exchange with one Exchangeable object and returns a boolean.
 */
package su.obvaza.meldevex.core;

import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;

public interface IExchangeHandler {

    boolean startExchange(Exchangeable object);
}
