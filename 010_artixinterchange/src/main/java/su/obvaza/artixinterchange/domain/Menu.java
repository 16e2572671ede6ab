/*
 * Holds a menu with its code, name and item rows, each giving an order, an action code and an
 * icon; Lombok generates accessors.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import lombok.EqualsAndHashCode;
import su.obvaza.artixinterchange.domain.utils.Ref;

@Data
public class Menu {

    private Integer menuCode;
    private String menuName;
    private MenuItem[] menuItems;

    @Data
    public static class MenuItem {

        /**
         * Transient, so Java serialization skips it.
         */
        @EqualsAndHashCode.Include
        @Ref("menuCode")
        private transient Integer menucode;
        private Integer menuItemOrder;
        private Integer cmactionCode;
        private String icon;

    }

}
