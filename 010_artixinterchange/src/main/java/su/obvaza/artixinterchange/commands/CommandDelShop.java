/*
 * Delete command named "deleteShop" holding one shop code; the constructor and setter take it as
 * shopCode but store it in the field code.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelShop extends Command {
    private String code;

    private CommandDelShop(){
        super("deleteShop");
    }

    public CommandDelShop(String shopCode){
        this();

        this.code = shopCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String shopCode) {
        this.code = shopCode;
    }
}
