/*
 * Copies a menu's code and name between Menu and MenuDto, through the builder on one side and
 * setters on the other.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.Menu;
import su.obvaza.meldevex.rest.v2.api.models.MenuDto;

public class MenusMapperImpl implements MenusMapper {

    @Override
    public Menu convert2Domain(MenuDto object) {
        // A null input yields null, and convert2Dto does the same.
        if ( object == null ) {
            return null;
        }

        Menu.MenuBuilder menu = Menu.builder();

        menu.menuCode( object.getMenuCode() );
        menu.menuName( object.getMenuName() );

        return menu.build();
    }

    @Override
    public MenuDto convert2Dto(Menu object) {
        if ( object == null ) {
            return null;
        }

        // A new DTO is made on each call, and source fields left unset stay null.
        MenuDto menuDto = new MenuDto();

        menuDto.setMenuCode( object.getMenuCode() );
        menuDto.setMenuName( object.getMenuName() );

        return menuDto;
    }
}
