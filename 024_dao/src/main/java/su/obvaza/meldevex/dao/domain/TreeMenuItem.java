package su.obvaza.meldevex.dao.domain;

import lombok.Data;

/**
 * A node of the menu tree built by TreeMenuItemRepositoryImpl from menu, menuitem, cmaction and
 * actionparameter rows; it has no table of its own.
 */
@Data
public class TreeMenuItem {
    private TreeMenuItemPK pk;
    private Menu menu;
    private MenuItem menuItem;
    private CmAction cmAction;
    private ActionParameter actionParameter;
    private Integer order;
    private MenuTypeEnum menuType;

    public enum MenuTypeEnum {
        MENU, SUB_MENU, ACTION
    }
}
