/*
 * Mutable holder for the two end times a load returns: the latest shift end and the latest
 * document end.
 */
package su.obvaza.artixinterchange.load;

import java.util.Date;

public class LoadResult {

    /**
     * Dates are stored and returned by reference, so changing one outside also changes this
     * result; nothing rejects null.
     */
    private Date maxShiftTimeEnd;
    private Date maxDocumentTimeEnd;

    public LoadResult(Date maxShiftTimeEnd, Date maxDocumentTimeEnd) {
        this.maxShiftTimeEnd = maxShiftTimeEnd;
        this.maxDocumentTimeEnd = maxDocumentTimeEnd;
    }

    public Date getMaxShiftTimeEnd() {
        return maxShiftTimeEnd;
    }

    public void setMaxShiftTimeEnd(Date maxShiftTimeEnd) {
        this.maxShiftTimeEnd = maxShiftTimeEnd;
    }

    public Date getMaxDocumentTimeEnd() {
        return maxDocumentTimeEnd;
    }

    public void setMaxDocumentTimeEnd(Date maxDocumentTimeEnd) {
        this.maxDocumentTimeEnd = maxDocumentTimeEnd;
    }


}
