package su.obvaza.meldevex.core.cashregistry.dto.domain;

import lombok.Data;
import lombok.NoArgsConstructor;

import su.obvaza.meldevex.core.cashregistry.domain.Group;
import su.obvaza.meldevex.core.cashregistry.domain.IParentObject;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;

/**
 * Transfer form of a shop: its parent (a group or a middle server) is carried in a field of its
 * own type, so that the shop can be read back with the right parent class.
 */
@Data
@NoArgsConstructor
public class ShopDto implements CashregistryItemExtractable {

    private Shop shop;
    private Group parentGroup;
    private MiddleServer parentMiddleServer;

    public ShopDto(Shop shop) {
        this.shop = shop;
        IParentObject parent = shop.getParent();
        if (parent instanceof Group) {
            parentGroup = (Group) parent;
        } else if (parent instanceof MiddleServer) {
            parentMiddleServer = (MiddleServer) parent;
        }
        shop.setParent(null);
    }

    @Override
    public Object extract() {
        if (shop != null) {
            shop.setParent(parentGroup != null ? parentGroup : parentMiddleServer);
        }
        return shop;
    }
}
