/*
 * Delete command named "deleteTr" that carries a Tr object; with no setter, the reference is fixed
 * once constructed.
 */
package su.obvaza.artixinterchange.commands;

import su.obvaza.artixinterchange.domain.Tr;

public class CommandDelTr extends Command {
    private Tr tr;

    private CommandDelTr(){
        super("deleteTr");
    }

    public CommandDelTr(Tr tr){
        this();
        this.tr = tr;
    }

    public Tr getTr() {
        return tr;
    }
}
