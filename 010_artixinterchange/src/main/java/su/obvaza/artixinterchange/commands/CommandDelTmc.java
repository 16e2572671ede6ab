/*
 * Delete command named "deleteTmc" keyed by a single inventCode string, stored unchecked by the
 * constructor and replaceable through the setter.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelTmc extends Command {
    private String inventCode;

    private CommandDelTmc(){
        super("deleteTmc");
    }

    public CommandDelTmc(String inventCode){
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
