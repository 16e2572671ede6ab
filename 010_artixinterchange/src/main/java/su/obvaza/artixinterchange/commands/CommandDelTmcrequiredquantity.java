/*
 * Delete command named "deleteTmcrequiredquantity" keyed by one tmccode string, set by the
 * constructor and changeable through the setter; it carries no DTO or command-type annotation.
 */
package su.obvaza.artixinterchange.commands;

@SuppressWarnings("unused")
public class CommandDelTmcrequiredquantity extends Command {
    private String tmccode;

    private CommandDelTmcrequiredquantity(){
        super("deleteTmcrequiredquantity");
    }

    public CommandDelTmcrequiredquantity(String tmccode){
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
