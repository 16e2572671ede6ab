/*
 * Delete command that identifies a card group by its integer id and sends it under the name
 * deleteCardGroup. Outside the class, the public constructor taking the id is the only way to
 * build one.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelCardGroup extends Command {
    private Integer idcardgroup;

    private CommandDelCardGroup() {
        super("deleteCardGroup");
    }

    public CommandDelCardGroup(Integer idcardgroup) {
        this();
        this.idcardgroup = idcardgroup;
    }

    public Integer getIdcardgroup() {
        return idcardgroup;
    }

    public void setIdcardgroup(Integer idcardgroup) {
        this.idcardgroup = idcardgroup;
    }
}
