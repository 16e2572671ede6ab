/*
 * Delete command named "deleteTmcvisualverify" keyed by one tmccode string; it has the same shape
 * as CommandDelTmcrequiredquantity and differs only in the name it passes up.
 */
package su.obvaza.artixinterchange.commands;

@SuppressWarnings("unused")
public class CommandDelTmcvisualverify extends Command {
    private String tmccode;

    private CommandDelTmcvisualverify(){
        super("deleteTmcvisualverify");
    }

    public CommandDelTmcvisualverify(String tmccode){
        this();

        this.tmccode = tmccode;
    }

    public String getTmccode() {
        return tmccode;
    }

    public void setTmccode(String tmccode) {
        this.tmccode = tmccode;
    }
}
