/*
 * Exposes a boxed Long stornogoodsitem id, which may be null.
 */
package su.obvaza.meldevex.sales.ws;

public interface StornogoodsitemRelation {
    Long getStornogoodsitemid();
}
