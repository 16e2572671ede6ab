/*
 * Delete command named "deleteShopLabels" keyed by a shop group code; its accessors expose the
 * property as groupCode while the field itself is spelled groupcode.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelShopLabels extends Command {
    private String groupcode;

    private CommandDelShopLabels(){
        super("deleteShopLabels");
    }

    public CommandDelShopLabels(String shopGroupCode){
        this();

        this.groupcode = shopGroupCode;
    }

    public String getGroupCode() {
        return groupcode;
    }

    public void setGroupCode(String groupCode) {
        this.groupcode = groupCode;
    }
}
