/*
 * Delete command named "deletePrice" that identifies a price by barcode, document id and document
 * type; it carries no DTO or command-type annotation.
 */
package su.obvaza.artixinterchange.commands;

public class CommandDelPrice extends Command {
    private String barcode;
    private String documentid;
    private Integer doctype;

    private CommandDelPrice(){
        super("deletePrice");
    }

    /**
     * All three keys are stored as passed; doctype is a boxed Integer, so null is accepted and
     * kept rather than rejected.
     */
    public CommandDelPrice(String barcode, String documentid, Integer doctype){
        this();
        this.barcode    = barcode;
        this.documentid = documentid;
        this.doctype    = doctype;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setDocumentid(String documentid) {
        this.documentid = documentid;
    }

    public String getDocumentid() {
        return documentid;
    }

    public void setDoctype(Integer doctype) {
        this.doctype = doctype;
    }

    public Integer getDoctype() {
        return doctype;
    }
}
