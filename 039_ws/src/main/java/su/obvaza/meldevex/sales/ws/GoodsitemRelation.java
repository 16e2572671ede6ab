/*
 * Exposes a boxed Long goodsitem id, which may be null.
 */
package su.obvaza.meldevex.sales.ws;

public interface GoodsitemRelation {
    Long getGoodsitemid();
}
