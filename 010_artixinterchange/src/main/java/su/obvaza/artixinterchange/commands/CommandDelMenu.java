/*
 * Delete command named deleteMenu that carries the integer menu code. The code is set in the
 * constructor and can be changed through setMenuCode.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelMenu extends Command {
    private Integer menuCode;

    private CommandDelMenu() {
        super("deleteMenu");
    }

    public CommandDelMenu(Integer menuCode) {
        this();
        this.menuCode = menuCode;
    }

    public void setMenuCode(Integer menuCode) {
        this.menuCode = menuCode;
    }

    public Integer getMenuCode() {
        return menuCode;
    }
}
