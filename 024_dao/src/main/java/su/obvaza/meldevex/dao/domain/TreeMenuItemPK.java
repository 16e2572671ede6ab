package su.obvaza.meldevex.dao.domain;

import java.io.Serializable;

import lombok.Data;

/**
 * Key of a menu tree node: the codes of its menu, menu item and action.
 */
@Data
public class TreeMenuItemPK implements Serializable {
    private String menuCode;
    private String menuItemCode;
    private String cmActionCode;
}
