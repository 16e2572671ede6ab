/*
 * Exposes a boxed Long discitem id, which may be null.
 */
package su.obvaza.meldevex.sales.ws;

public interface DiscitemRelation {
    Long getDiscitemid();
}
