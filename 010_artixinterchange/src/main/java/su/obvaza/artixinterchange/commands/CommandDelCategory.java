/*
 * Builds a deleteCategory command for one category id; the public constructor chains to the
 * private one, which supplies the name.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelCategory extends Command {
    private Integer categoryid;

    private CommandDelCategory() {
        super("deleteCategory");
    }

    public CommandDelCategory(Integer categoryid) {
        this();
        this.categoryid = categoryid;
    }

    public Integer getCategoryid() {
        return categoryid;
    }
}
