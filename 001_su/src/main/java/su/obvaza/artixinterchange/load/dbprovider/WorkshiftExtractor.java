/*
 * Declares workshift queries: close a shift by number in a store and list a store's shifts on a
 * report date, optionally for one cash code. Further queries find a single shift by number, fetch
 * operation documents and VAT rows for a list of workshift ids, and return the last shift info for
 * a cash code.
 */
package su.obvaza.artixinterchange.load.dbprovider;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import su.obvaza.artixinterchange.load.domain.ShiftInfo;
import su.obvaza.meldevex.core.cashregistry.domain.operation.day.OperationDocuments;
import su.obvaza.meldevex.core.cashregistry.domain.operation.day.OperationVats;
import su.obvaza.meldevex.core.cashregistry.domain.operation.day.Workshift;

public interface WorkshiftExtractor {

    boolean closeWorkshift(Integer shiftnum, String storeId);

    /**
     * Date lookups take a LocalDate, while the single-shift lookup takes a java.util.Date.
     */
    List<Workshift> findWorkshiftsByStoreIdAndDate(String storeId, LocalDate reportdate);

    List<Workshift> findWorkshiftsByStoreIdAndCashCodeAndDate(String storeId, String cashcode, LocalDate reportdate);

    Workshift findWorkshiftsByShiftnumIndex(String storeId, String cashCode, Integer shiftnum, Date reportdate);

    /**
     * Takes many workshift ids at once, and the VAT lookup below takes the same id list.
     */
    List<OperationDocuments> findOperationDocumentsByWorkshiftId(List<String> workshiftid);

    List<OperationVats> findOperationVatsByWorkshiftId(List<String> workshiftid);

    ShiftInfo findLastWorkshiftByStoreIdAndCashCode(String storeId, String cashcode);
}
