/*
 * Reports a handler's queue size as an int.
 */
package su.obvaza.meldevex.core;

public interface IExchangeHandlerInfo {
    int getQueueSize();
}
