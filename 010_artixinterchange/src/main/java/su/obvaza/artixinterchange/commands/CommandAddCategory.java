/*
 * Carries one Category as addCategory. The public constructor reuses the private one to set the
 * name, then stores the category.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Category;

public class CommandAddCategory extends Command {
    private Category category;

    private CommandAddCategory() {
        super("addCategory");
    }

    public CommandAddCategory(Category category) {
        this();
        this.category = category;
    }

    public Category getCategory() {
        return category;
    }
}
