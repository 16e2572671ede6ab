/*
 * Maps the "menuitem" table to a JPA entity, written out by hand in the same shape Lombok's @Data,
 * @Builder and constructor annotations would produce. An item is built either through the all-args
 * constructor or through the nested builder, which stages values and passes them to that
 * constructor in build(). The equals and hashCode methods cover all five fields, and canEqual
 * keeps equality symmetric when subclasses are involved.
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity(name = "menuitem")
@Table(name = "menuitem")
public class MenuItem {
    /**
     * With IDENTITY generation the database assigns the key on insert, so a newly built item may
     * carry a null code until it is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "menuitemcode")
    private String menuItemCode;
    @Column(name = "menuitemorder")
    private Integer menuItemOrder;
    @Column(name = "cmactioncode")
    private Integer cmActionCode;
    @Column(name = "menucode")
    private String menuCode;
    private String icon;

    /**
     * JPA needs a no-argument constructor to create instances when it loads rows.
     */
    public MenuItem() {
    }

    /**
     * The parameter order must match the call in MenuItemBuilder.build().
     */
    public MenuItem(String menuItemCode, Integer menuItemOrder, Integer cmActionCode, String menuCode, String icon) {
        this.menuItemCode = menuItemCode;
        this.menuItemOrder = menuItemOrder;
        this.cmActionCode = cmActionCode;
        this.menuCode = menuCode;
        this.icon = icon;
    }

    public String getMenuItemCode() {
        return this.menuItemCode;
    }

    public Integer getMenuItemOrder() {
        return this.menuItemOrder;
    }

    public Integer getCmActionCode() {
        return this.cmActionCode;
    }

    public String getMenuCode() {
        return this.menuCode;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setMenuItemCode(String menuItemCode) {
        this.menuItemCode = menuItemCode;
    }

    public void setMenuItemOrder(Integer menuItemOrder) {
        this.menuItemOrder = menuItemOrder;
    }

    public void setCmActionCode(Integer cmActionCode) {
        this.cmActionCode = cmActionCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * A subclass that overrides this can refuse equality with a plain MenuItem, because equals
     * checks it on the other object.
     */
    protected boolean canEqual(Object other) {
        return other instanceof MenuItem;
    }

    @Override
    public int hashCode() {
        // Starts at 1, then for each field multiplies by 59 and adds the field's hash, or 43 if
        // the field is null; with every field null this gives 102, 6061, 357642, 21100921,
        // 1244954382. Any larger value wraps silently in int arithmetic. Because every mutable
        // field is included, changing one while the item is in a hash-based collection moves it to
        // a different bucket.
        int result = 1;
        Object $menuItemCode = getMenuItemCode();
        result = result * 59 + (($menuItemCode == null) ? 43 : $menuItemCode.hashCode());
        Object $menuItemOrder = getMenuItemOrder();
        result = result * 59 + (($menuItemOrder == null) ? 43 : $menuItemOrder.hashCode());
        Object $cmActionCode = getCmActionCode();
        result = result * 59 + (($cmActionCode == null) ? 43 : $cmActionCode.hashCode());
        Object $menuCode = getMenuCode();
        result = result * 59 + (($menuCode == null) ? 43 : $menuCode.hashCode());
        Object $icon = getIcon();
        return result * 59 + (($icon == null) ? 43 : $icon.hashCode());
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // The instanceof test is false for null, so equals(null) returns false.
        if (!(o instanceof MenuItem)) return false;
        MenuItem menuItem = (MenuItem) o;
        if (!menuItem.canEqual(this)) return false;
        // Each field is compared null-safely: two nulls count as equal, and a null against a
        // non-null does not.
        Object $menuItemCode = getMenuItemCode(), $otherMenuItemCode = menuItem.getMenuItemCode();
        if (($menuItemCode == null) ? ($otherMenuItemCode != null) : !$menuItemCode.equals($otherMenuItemCode))
            return false;
        Object $menuItemOrder = getMenuItemOrder(), $otherMenuItemOrder = menuItem.getMenuItemOrder();
        if (($menuItemOrder == null) ? ($otherMenuItemOrder != null) : !$menuItemOrder.equals($otherMenuItemOrder))
            return false;
        Object $cmActionCode = getCmActionCode(), $otherCmActionCode = menuItem.getCmActionCode();
        if (($cmActionCode == null) ? ($otherCmActionCode != null) : !$cmActionCode.equals($otherCmActionCode))
            return false;
        Object $menuCode = getMenuCode(), $otherMenuCode = menuItem.getMenuCode();
        if (($menuCode == null) ? ($otherMenuCode != null) : !$menuCode.equals($otherMenuCode))
            return false;
        Object $icon = getIcon(), $otherIcon = menuItem.getIcon();
        // The last field's comparison is negated and returned directly, so it decides the result.
        return !(($icon == null) ? ($otherIcon != null) : !$icon.equals($otherIcon));
    }

    @Override
    public String toString() {
        return "MenuItem(menuItemCode=" + getMenuItemCode() + ", menuItemOrder=" + getMenuItemOrder() + ", cmActionCode=" + getCmActionCode() + ", menuCode=" + getMenuCode() + ", icon=" + getIcon() + ")";
    }

    public static MenuItemBuilder builder() {
        return new MenuItemBuilder();
    }

    /**
     * Holds staged values, and any field never set stays null. Each call to build() returns a new
     * MenuItem with the current values, so one builder can produce several items.
     */
    public static class MenuItemBuilder {
        private String menuItemCode;
        private Integer menuItemOrder;
        private Integer cmActionCode;
        private String menuCode;
        private String icon;

        /**
         * Because this constructor is package-private, code outside this package must go through
         * MenuItem.builder().
         */
        MenuItemBuilder() {
        }

        public MenuItemBuilder menuItemCode(String menuItemCode) {
            this.menuItemCode = menuItemCode;
            return this;
        }

        public MenuItemBuilder menuItemOrder(Integer menuItemOrder) {
            this.menuItemOrder = menuItemOrder;
            return this;
        }

        public MenuItemBuilder cmActionCode(Integer cmActionCode) {
            this.cmActionCode = cmActionCode;
            return this;
        }

        public MenuItemBuilder menuCode(String menuCode) {
            this.menuCode = menuCode;
            return this;
        }

        public MenuItemBuilder icon(String icon) {
            this.icon = icon;
            return this;
        }

        public MenuItem build() {
            return new MenuItem(this.menuItemCode, this.menuItemOrder, this.cmActionCode, this.menuCode, this.icon);
        }

        @Override
        public String toString() {
            return "MenuItem.MenuItemBuilder(menuItemCode=" + this.menuItemCode + ", menuItemOrder=" + this.menuItemOrder + ", cmActionCode=" + this.cmActionCode + ", menuCode=" + this.menuCode + ", icon=" + this.icon + ")";
        }
    }
}
