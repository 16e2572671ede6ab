/*
 * Contract for the latest document end time of a work shift.
 */
package su.obvaza.meldevex.operationday.service;

import java.util.Date;

public interface DocumentService {

    Date getNewLastDocumentDate(Integer workshiftId);
}
