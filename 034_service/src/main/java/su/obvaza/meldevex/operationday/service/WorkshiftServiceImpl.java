/*
 * Deletes work shifts of a cash desk, then realigns the desk's stored last-shift-end and
 * last-document dates so they point at the newest remaining shift. Deletion and realignment run
 * inside one transaction of the operation day transaction manager. The dates are reset only when
 * the stored last-shift end is missing or equals the latest end among the deleted shifts.
 * Otherwise the stored marker still refers to a shift that was kept.
 */
package su.obvaza.meldevex.operationday.service;

import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import su.obvaza.meldevex.core.cashregistry.dao.SaleInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.operationday.dao.WorkshiftRepository;
import su.obvaza.meldevex.operationday.dao.domain.Workshift;

@Service
public class WorkshiftServiceImpl implements WorkshiftService {

    private static final Logger log = LoggerFactory.getLogger(WorkshiftServiceImpl.class);

    private final WorkshiftRepository workshiftRepository;
    private final SaleInfoRepository saleInfoRepository;
    private final DocumentService documentService;

    public WorkshiftServiceImpl(@Qualifier("workshiftRepositoryDao") WorkshiftRepository workshiftRepository,
                                SaleInfoRepository saleInfoRepository, DocumentService documentService) {
        this.workshiftRepository = workshiftRepository;
        this.saleInfoRepository = saleInfoRepository;
        this.documentService = documentService;
    }

    @Override
    @Transactional(transactionManager = "operationDayTransactionManager")
    public boolean deleteWorkshift(List<Integer> ids, Cash cash, String storeId) {
        boolean result = false;
        // findAll skips ids that match no row. Nothing is deleted, and false is returned, when no
        // ids match or storeId is null.
        List<Workshift> workshifts = (List<Workshift>) workshiftRepository.findAll(ids);
        if (CollectionUtils.isNotEmpty(workshifts) && storeId != null) {
            // Takes the latest end time among the deleted shifts, ignoring shifts with no end
            // time; the result is null if none of them has one.
            Date deleteShiftTimeEnd = workshifts.stream()
                    .filter(w -> w.getTimeEnd() != null)
                    .max(Comparator.comparing(Workshift::getTimeEnd))
                    .map(Workshift::getTimeEnd)
                    .orElse(null);

            workshiftRepository.delete(workshifts);
            putInOrderDateTimeSaleLoader(cash, deleteShiftTimeEnd, storeId);
            result = true;

        }
        return result;
    }

    private void putInOrderDateTimeSaleLoader(Cash cash, Date deleteShiftTimeEnd, String storeId) {
        Date lastShiftEndDate = saleInfoRepository.getLastShiftEndDate(cash);
        log.debug("Time end last shift in database - {}", lastShiftEndDate);
        // For example, deleted shifts ending at 18:00 and 22:00 give 22:00. If the stored last end
        // is also 22:00, the newest shift was removed and both dates must move back.
        if (lastShiftEndDate == null || lastShiftEndDate.equals(deleteShiftTimeEnd)) {
            setLastDates(cash, storeId);
        }
    }

    private void setLastDates(Cash cash, String storeId) {
        // Picks the remaining shift of this store and cash code with the latest end. If none
        // remain, the stored dates are left unchanged.
        Workshift newLastShift = workshiftRepository
                .findFirstByStoreIdAndCashCodeOrderByTimeEndDesc(storeId, cash.getDisplayCode());
        if (newLastShift == null) {
            log.error("Not a single workshift left");
            return;
        }
        saleInfoRepository.setLastShiftEndDate(cash, newLastShift.getTimeEnd());
        // The last-document date is taken from the documents of that same new last shift, so both
        // dates describe one shift.
        Date newLastDocumentDate = documentService.getNewLastDocumentDate(newLastShift.getWorkshiftId());
        saleInfoRepository.setLastDocumentDate(cash, newLastDocumentDate);
    }
}
