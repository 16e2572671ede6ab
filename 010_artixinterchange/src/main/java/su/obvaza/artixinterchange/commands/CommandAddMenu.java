/*
 * Holds one Menu for the "addMenu" command; no setter exists, so the stored menu is set only at
 * construction.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Menu;

public class CommandAddMenu extends Command {
    private Menu menu;

    private CommandAddMenu() {
        super("addMenu");
    }

    public CommandAddMenu(Menu menu) {
        this();
        this.menu = menu;
    }

    public Menu getMenu() {
        return menu;
    }
}
