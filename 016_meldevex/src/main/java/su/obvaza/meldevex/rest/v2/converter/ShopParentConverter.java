/*
 * Turns a parent id back into a new Shop with just its code set.
 */
package su.obvaza.meldevex.rest.v2.converter;

import su.obvaza.meldevex.core.cashregistry.domain.Shop;

public class ShopParentConverter extends ParentConverter<Shop> {

  @Override
  Shop getParentObject(String id) {
    Shop shop = new Shop();
    shop.setCode(id);
    return shop;
  }
}
