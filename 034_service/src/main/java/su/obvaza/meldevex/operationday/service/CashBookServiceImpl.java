/*
 * Implements cash book handling on top of the cash book repository, the operation day service and
 * the cash document service. Creating a book first checks that the store has no active book. It
 * then either replaces an empty operation day or requires that no active operation day exists,
 * saves the book and opens a new current operation day for it. Archiving requires an active book
 * whose empty operation day has no documents; it removes that day and then marks the book
 * archived.
 */
package su.obvaza.meldevex.operationday.service;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.operationday.dao.CashBookRepository;
import su.obvaza.meldevex.operationday.dao.domain.CashBook;
import su.obvaza.meldevex.operationday.dao.domain.OperationDay;
import su.obvaza.meldevex.operationday.dao.enums.CashBookStatus;

@Service
public class CashBookServiceImpl implements CashBookService {
    @Autowired
    private CashBookRepository cashBookRepository;
    @Autowired
    private OperationDayService operationDayService;
    @Autowired
    private CashDocumentService cashDocumentService;

    /**
     * Creation date and ACTIVE status are set before any check runs. An empty operation day for
     * the shop is accepted only when checkIfActiveByDocuments returns exactly FALSE, and is
     * deleted before the book is saved. Without an empty day, any answer other than FALSE from
     * checkIfActiveOperationDayExists blocks creation.
     */
    @Override
    public void add(CashBook entity, String csUser) throws IllegalArgumentException {
        entity.setDateCreate(new Date());
        entity.setStatus(CashBookStatus.ACTIVE.getValue());
        String shopcode = entity.getShopCode();
        checkCashBookCanBeCreated(entity);
        Integer emptyOperationDayId = operationDayService.getEmptyOperationDayId(shopcode);
        if(emptyOperationDayId != null) {
            // Boolean.FALSE.equals treats a null answer like TRUE, so an unknown state also blocks
            // creation.
            if(!Boolean.FALSE.equals(operationDayService.checkIfActiveByDocuments(emptyOperationDayId))) {
                throw new IllegalArgumentException("Can't add new cash book. Operation day has some documents or shifts in it!");
            }
            deleteEmptyOperationDay(emptyOperationDayId);
            performAddOperation(entity, csUser);
        } else {
            if(!Boolean.FALSE.equals(operationDayService.checkIfActiveOperationDayExists(shopcode))) {
                throw new IllegalArgumentException("Can't add new cash book. Need to close operation day first!");
            }
            performAddOperation(entity, csUser);
        }
    }

    /**
     * Rejects the book when the repository reports an ACTIVE book for the same store id; a null
     * answer lets creation continue.
     */
    private void checkCashBookCanBeCreated(CashBook cashBook) throws IllegalArgumentException {
        if(Boolean.TRUE.equals(cashBookRepository.existsByStatusAndStoreId(CashBookStatus.ACTIVE.getValue(), cashBook.getStoreId()))) {
            throw new IllegalArgumentException("Can't add new cash book. Need to close open cash book first!");
        }
    }

    /**
     * The book is saved first, so the operation day is built from the instance returned by save
     * and stamped with the current time.
     */
    private void performAddOperation(CashBook entity, String csUser) {
        entity.setCsUser(csUser);
        CashBook cashBook = cashBookRepository.save(entity);
        OperationDay operationDay = operationDayService.createCurrentOperationDay(cashBook, new Date());
        operationDayService.add(operationDay);
    }

    private void deleteEmptyOperationDay(Integer operationDayId) {
        operationDayService.deleteById(operationDayId);
    }

    @Override
    public long count() {
        return cashBookRepository.count();
    }

    @Override
    public void deleteById(Integer id) {
        cashBookRepository.delete(id);
    }

    @Override
    public List<CashBook> find(List<Integer> ids, String storeId, String status) {
        return cashBookRepository.findByIdsAndStoreIdAndStatus(ids, storeId, status);
    }

    @Override
    public List<CashBook> findAll() {
        return (List<CashBook>) cashBookRepository.findAll();
    }

    @Override
    public CashBook find(Integer id) {
        return cashBookRepository.findOne(id);
    }

    /**
     * Checks run in order: the book must be active, an empty operation day must be found for this
     * id, and checkIfActiveByDocuments must return FALSE for it. A missing day or a null or TRUE
     * answer throws. Otherwise the day is deleted before the book's status becomes ARCHIVE with
     * csUserEnd.
     */
    @Override
    public void archiveById(Integer id, String csUserEnd) throws IllegalArgumentException {
        checkIfCashBookActive(id);
        Integer emptyOperationDayId = operationDayService.getEmptyOperationDayId(id);
        if(emptyOperationDayId==null || !Boolean.FALSE.equals(operationDayService.checkIfActiveByDocuments(emptyOperationDayId))) {
            throw new IllegalArgumentException("Can't archive cash book. Need to close operation day first!");
        } else {
            deleteEmptyOperationDay(emptyOperationDayId);
            cashBookRepository.archiveById(id, CashBookStatus.ARCHIVE.getValue(), csUserEnd);
        }
    }
    @Override
    public void incrementPkoNumById(Integer id) {
        cashBookRepository.incrementPkoNumById(id);
    }
    @Override
    public void incrementRkoNumById(Integer id) {
        cashBookRepository.incrementRkoNumById(id);
    }

    @Override
    public Integer getCurrentCashbookId(String shopCode) {
        return cashBookRepository.getCurrentCashbookId(shopCode);
    }

    /**
     * Fails when the shop has no open book; otherwise each counter is overwritten with the last
     * stored number of its type, e.g. a last PKO of 17 sets the PKO counter to 17.
     */
    @Override
    public void setCorrectPkoAndRkoNums(String shopCode) {
        Integer currentCashBookId = getCurrentCashbookId(shopCode);
        if (currentCashBookId == null) {
            throw new IllegalArgumentException("There is no open cash book with shop code: " + shopCode);
        }
        Integer lastPkoNum = cashDocumentService.getLastDocNumByType(currentCashBookId, "PKO");
        cashBookRepository.updatePkoNumById(lastPkoNum, currentCashBookId);
        Integer lastRkoNum = cashDocumentService.getLastDocNumByType(currentCashBookId, "RKO");
        cashBookRepository.updateRkoNumById(lastRkoNum, currentCashBookId);
    }

    /**
     * Only an explicit FALSE from the repository throws; a null answer passes the check.
     */
    private void checkIfCashBookActive(Integer id) throws IllegalArgumentException {
        if(Boolean.FALSE.equals(cashBookRepository.existsByIdAndStatus(id, CashBookStatus.ACTIVE.getValue()))) {
            throw new IllegalArgumentException("Can't archive cash book. Cash book must be active!");
        }
    }
    @Override
    public Integer getRkoNum(Integer id) {
        return cashBookRepository.getRkoNum(id);
    }
    @Override
    public Integer getPkoNum(Integer id) {
        return cashBookRepository.getPkoNum(id);
    }

    @Override
    public CashBook getActiveByIdAndDateStartBefore(Integer id, Date date) {
        return cashBookRepository.findActiveByIdAndDateStartBefore(id, date);
    }

    @Override
    public String getShopCodeByStoreId(String storeId) {
        return cashBookRepository.getActiveShopCodeByStoreId(storeId);
    }

    @Override
    public CashBook getActiveCashBookByStoreId(String storeId) {
        return cashBookRepository.findActiveByStoreId(storeId);
    }
}
