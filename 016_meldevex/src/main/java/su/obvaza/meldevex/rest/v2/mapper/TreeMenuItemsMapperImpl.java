/*
 * Implements TreeMenuItemsMapper by creating a new target object and filling it property by
 * property. The key goes through the interface's pkToDomain or pkToDto, and each nested object
 * goes through the matching mapper's shared INSTANCE. The order value is copied as it is, and the
 * menu type is translated by constant name between the entity's and the DTO's separate
 * MenuTypeEnum types. A null input returns null.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.TreeMenuItem;
import su.obvaza.meldevex.rest.v2.api.models.TreeMenuItemDto;

public class TreeMenuItemsMapperImpl implements TreeMenuItemsMapper {

    /**
     * The collaborating mappers are taken from their static INSTANCE fields rather than injected,
     * so this class needs no container and shares those instances with every other caller.
     */
    private final MenusMapper menusMapper = MenusMapper.INSTANCE;
    private final CmActionsMapper cmActionsMapper = CmActionsMapper.INSTANCE;
    private final MenuItemsMapper menuItemsMapper = MenuItemsMapper.INSTANCE;
    private final ActionParametersMapper actionParametersMapper = ActionParametersMapper.INSTANCE;

    @Override
    public TreeMenuItem convert2Domain(TreeMenuItemDto object) {
        if ( object == null ) {
            return null;
        }

        TreeMenuItem treeMenuItem = new TreeMenuItem();

        // pkToDomain asserts a non-null pk, so a DTO lacking one throws IllegalArgumentException
        // here, before any nested mapping runs.
        treeMenuItem.setPk( pkToDomain( object.getPk() ) );
        treeMenuItem.setMenu( menusMapper.convert2Domain( object.getMenu() ) );
        treeMenuItem.setCmAction( cmActionsMapper.convert2Domain( object.getCmAction() ) );
        treeMenuItem.setMenuItem( menuItemsMapper.convert2Domain( object.getMenuItem() ) );
        treeMenuItem.setActionParameter( actionParametersMapper.convert2Domain( object.getActionParameter() ) );
        treeMenuItem.setOrder( object.getOrder() );
        treeMenuItem.setMenuType( menuTypeEnumToMenuTypeEnum( object.getMenuType() ) );

        return treeMenuItem;
    }

    @Override
    public TreeMenuItemDto convert2Dto(TreeMenuItem object) {
        if ( object == null ) {
            return null;
        }

        TreeMenuItemDto treeMenuItemDto = new TreeMenuItemDto();

        treeMenuItemDto.setPk( pkToDto( object.getPk() ) );
        treeMenuItemDto.setMenu( menusMapper.convert2Dto( object.getMenu() ) );
        treeMenuItemDto.setMenuItem( menuItemsMapper.convert2Dto( object.getMenuItem() ) );
        treeMenuItemDto.setCmAction( cmActionsMapper.convert2Dto( object.getCmAction() ) );
        treeMenuItemDto.setOrder( object.getOrder() );
        treeMenuItemDto.setMenuType( menuTypeEnumToMenuTypeEnum1( object.getMenuType() ) );
        treeMenuItemDto.setActionParameter( actionParametersMapper.convert2Dto( object.getActionParameter() ) );

        return treeMenuItemDto;
    }

    /**
     * Maps each DTO constant to the entity constant of the same name, and null stays null. A DTO
     * constant with no matching case throws IllegalArgumentException, so both enums must be
     * extended together.
     */
    protected TreeMenuItem.MenuTypeEnum menuTypeEnumToMenuTypeEnum(TreeMenuItemDto.MenuTypeEnum menuTypeEnum) {
        if ( menuTypeEnum == null ) {
            return null;
        }

        TreeMenuItem.MenuTypeEnum menuTypeEnum1;

        switch ( menuTypeEnum ) {
            case MENU: menuTypeEnum1 = TreeMenuItem.MenuTypeEnum.MENU;
                break;
            case SUB_MENU: menuTypeEnum1 = TreeMenuItem.MenuTypeEnum.SUB_MENU;
                break;
            case ACTION: menuTypeEnum1 = TreeMenuItem.MenuTypeEnum.ACTION;
                break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + menuTypeEnum );
        }

        return menuTypeEnum1;
    }

    /**
     * Inverse of menuTypeEnumToMenuTypeEnum with the same rules: MENU, SUB_MENU and ACTION map by
     * name, null gives null, and any other constant throws.
     */
    protected TreeMenuItemDto.MenuTypeEnum menuTypeEnumToMenuTypeEnum1(TreeMenuItem.MenuTypeEnum menuTypeEnum) {
        if ( menuTypeEnum == null ) {
            return null;
        }

        TreeMenuItemDto.MenuTypeEnum menuTypeEnum1;

        switch ( menuTypeEnum ) {
            case MENU: menuTypeEnum1 = TreeMenuItemDto.MenuTypeEnum.MENU;
                break;
            case SUB_MENU: menuTypeEnum1 = TreeMenuItemDto.MenuTypeEnum.SUB_MENU;
                break;
            case ACTION: menuTypeEnum1 = TreeMenuItemDto.MenuTypeEnum.ACTION;
                break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + menuTypeEnum );
        }

        return menuTypeEnum1;
    }
}
