/*
 * Looks up an InventItem by string id, or by tmccode alone without a shop code.
 */
package su.obvaza.artixinterchange.info;

import su.obvaza.artixinterchange.domain.InventItem;

public interface TmcInformer extends Informer<InventItem, String> {
    public InventItem findByTmccode(String tmccode);
}
