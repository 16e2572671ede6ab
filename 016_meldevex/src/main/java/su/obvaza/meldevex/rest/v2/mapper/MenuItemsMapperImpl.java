/*
 * Copies a menu item's code, order, action code and owning menu code both ways. The domain side is
 * built with MenuItem's builder, and the REST side through setters on a new DTO. Values are passed
 * through as they are, with no conversion.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.MenuItem;
import su.obvaza.meldevex.rest.v2.api.models.MenuItemDto;

public class MenuItemsMapperImpl implements MenuItemsMapper {

    @Override
    public MenuItem convert2Domain(MenuItemDto object) {
        // A null input yields null, and so does a null domain object below.
        if ( object == null ) {
            return null;
        }

        MenuItem.MenuItemBuilder menuItem = MenuItem.builder();

        menuItem.menuItemCode( object.getMenuItemCode() );
        menuItem.menuItemOrder( object.getMenuItemOrder() );
        menuItem.cmActionCode( object.getCmActionCode() );
        menuItem.menuCode( object.getMenuCode() );

        return menuItem.build();
    }

    @Override
    public MenuItemDto convert2Dto(MenuItem object) {
        if ( object == null ) {
            return null;
        }

        MenuItemDto menuItemDto = new MenuItemDto();

        menuItemDto.setMenuItemCode( object.getMenuItemCode() );
        menuItemDto.setMenuItemOrder( object.getMenuItemOrder() );
        menuItemDto.setCmActionCode( object.getCmActionCode() );
        menuItemDto.setMenuCode( object.getMenuCode() );

        return menuItemDto;
    }
}
