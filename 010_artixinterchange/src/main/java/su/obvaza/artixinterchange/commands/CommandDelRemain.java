/*
 * Delete command named "deleteRemain" that carries a document id, a barcode and a change type,
 * each replaceable after construction through its setter.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelRemain extends Command {
    private String documentid;
    private String barcode;
    private Integer changetype;

    private CommandDelRemain() {
        super("deleteRemain");
    }

    /**
     * Runs the private constructor first so the name is fixed before any field is assigned;
     * arguments come in the order document id, barcode, change type, which differs from the
     * barcode-first order of CommandDelPrice.
     */
    public CommandDelRemain(String documentid, String barcode, Integer changetype) {
        this();
        this.documentid = documentid;
        this.barcode = barcode;
        this.changetype = changetype;
    }

    public String getDocumentid() {
        return documentid;
    }

    public void setDocumentid(String documentid) {
        this.documentid = documentid;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public Integer getChangetype() {
        return changetype;
    }

    public void setChangetype(Integer changetype) {
        this.changetype = changetype;
    }
}
