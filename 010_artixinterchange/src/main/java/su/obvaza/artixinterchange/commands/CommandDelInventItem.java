/*
 * Delete command named deleteInventItem that identifies the item by a string invent code, kept
 * exactly as supplied.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelInventItem extends Command {
    private String inventCode;

    private CommandDelInventItem() {
        super("deleteInventItem");
    }

    public CommandDelInventItem(String inventCode) {
        this();
        this.inventCode = inventCode;
    }

    public String getInventCode() {
        return inventCode;
    }

    public void setInventCode(String inventCode) {
        this.inventCode = inventCode;
    }
}
