/*
 * Callback with one method, run, taking and returning nothing.
 */
package su.obvaza.meldevex.sales;

public interface LoadSalesHandler {
    void run();
}
