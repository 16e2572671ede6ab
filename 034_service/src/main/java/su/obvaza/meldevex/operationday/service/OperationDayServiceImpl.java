/*
 * Manages the operation days of cash books: it creates them (never with a future date, and only
 * one per date in an active cash book), edits them, deletes them, closes a day and opens the next
 * one, and numbers their cash-book pages. The repository does all persistence. The cash book
 * service supplies the active cash book. The cash document service blocks a close while documents
 * are unexecuted, and the numeration service records changes of date. Page numbers give one page
 * per day, plus extra pages for each day whose document count exceeds the configured maximum per
 * page, and those extra pages shift every later day.
 */
package su.obvaza.meldevex.operationday.service;

import com.google.common.math.LongMath;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.persistence.criteria.Predicate;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.operationday.dao.OperationDayRepository;
import su.obvaza.meldevex.operationday.dao.domain.CashBook;
import su.obvaza.meldevex.operationday.dao.domain.CashDocument;
import su.obvaza.meldevex.operationday.dao.domain.OperationDay;
import su.obvaza.meldevex.operationday.dao.enums.ExecutionStatus;

@Service
public class OperationDayServiceImpl implements OperationDayService {

    @Autowired
    private SettingsHolder serverSettingsHolder;

    @Autowired
    @Qualifier("operationDayRepositorySQL")
    private OperationDayRepository operationDayRepository;

    @Autowired
    private CashDocumentService cashDocumentService;

    @Autowired
    private CashBookService cashBookService;

    @Autowired
    private DocumentNumerationService documentNumerationService;

    @Override
    public long count() {
        return operationDayRepository.count();
    }

    @Override
    public void add(OperationDay operationDay) {
        operationDayRepository.save(operationDay);
    }

    @Override
    public OperationDay add(Date date, Integer cashBookId, String comment, String username) {

        // The check compares full timestamps against now, so any moment up to the current instant
        // is accepted, including earlier today.
        if (new Date().before(date)) {
            throw new IllegalArgumentException("Can't create operation day with date in the future");
        }

        CashBook currentCashBook;

        // A null result means no cash book qualifies for this id and date, and creation is refused
        // before any duplicate check.
        currentCashBook = cashBookService.getActiveByIdAndDateStartBefore(cashBookId, date);

        if (currentCashBook == null) {
            throw new IllegalArgumentException("There's no active cash book for date " + date.toString());
        }

        // Only an explicit TRUE counts as a conflict, so a null answer lets creation proceed; edit
        // treats null the other way.
        if (Boolean.TRUE.equals(operationDayRepository.existsByDateAfterCashBookDate(date, currentCashBook.getId()))) {
            throw new IllegalArgumentException("Cash book already has operation day for this date");
        }

        OperationDay operationDay = new OperationDay();
        operationDay.setCashBookId(currentCashBook.getId());
        operationDay.setCashBook(currentCashBook);
        operationDay.setDate(date);
        // This day is stored already ended (dateEnd and csUserEnd filled), so it never matches the
        // open-day filters that test dateEnd for null.
        operationDay.setCsUserEnd(username);
        operationDay.setComment(comment);
        operationDay.setDateStart(new Date());
        operationDay.setDateEnd(new Date());

        return operationDayRepository.save(operationDay);
    }

    @Override
    public void deleteById(Integer id) {
        // An unknown id is ignored without error. Only a day that has a date but no end is
        // refused, so a day without a date can be deleted even though it has no end.
        OperationDay operationDay = operationDayRepository.findOne(id);

        if (operationDay != null) {

            if (operationDay.getDate() != null && operationDay.getDateEnd() == null) {
                throw new IllegalArgumentException("Can't delete not closed operation day");
            }

            operationDayRepository.delete(id);
        }
    }

    @Override
    public List<OperationDay> findAll(Integer cashBookId, Boolean isFillPageNumbers, String shopId,
                                      List<Integer> operationDayIds, Boolean isOpenedOnly) {

        // Each non-null filter adds one predicate and they are ANDed together, so with no filters
        // the empty conjunction matches every row. An empty id list means no id filter, not an
        // empty result. A false or null isOpenedOnly adds nothing. Rows come back sorted by date,
        // ascending.
        List<OperationDay> operationDays = operationDayRepository.findAll((root, criteriaQuery, criteriaBuilder) -> {
            List<Predicate> predicates = new ArrayList<>();

            if (cashBookId != null) {
                predicates.add(criteriaBuilder.equal(root.get("cashBookId"), cashBookId));
            }

            if (!CollectionUtils.isEmpty(operationDayIds)) {
                predicates.add(root.get("id").in(operationDayIds));
            }

            if (Boolean.TRUE.equals(isOpenedOnly)) {
                predicates.add(criteriaBuilder.isNull(root.get("dateEnd")));
            }

            if (shopId != null) {
                predicates.add(criteriaBuilder.equal(root.get("cashBook").get("storeId"), shopId));
            }

            return criteriaBuilder.and(predicates.toArray(new Predicate[0]));
        }, new Sort(Sort.Direction.ASC, "date"));

        if (isFillPageNumbers != null && isFillPageNumbers) { //если true - заполняем номера страниц
            // Pages are numbered over the whole cash book, then copied onto the filtered days.
            Map<Integer, Integer> pageNums =
                    getNumberedOperationDays(findAll(cashBookId, false, shopId, null, false), cashBookId)
                            .stream().collect(Collectors.toMap(OperationDay::getId, OperationDay::getPageNum));
            // The reference list uses the same cash book and shop filters and only drops the
            // narrowing filters, so each returned day should have an entry in the map. The inner
            // call passes false, which stops the recursion after one level.
            operationDays.forEach(o -> o.setPageNum(pageNums.get(o.getId())));
        }

        return operationDays;
    }

    @Override
    public OperationDay find(Integer id) {
        return operationDayRepository.findOne(id);
    }

    @Override
    public Integer getEmptyOperationDayId(String shopCode) {
        // A single-row page is requested and its first id is returned, or null when the shop has
        // no match; the other one-row lookups below follow the same pattern.
        List<Integer> operationDayIds =
                operationDayRepository.findEmptyIdByShopcode(shopCode, new PageRequest(0, 1)).getContent();
        return CollectionUtils.isEmpty(operationDayIds) ? null : operationDayIds.get(0);
    }

    @Override
    public Integer getEmptyOperationDayId(Integer cashBookId) {
        List<Integer> operationDayIds =
                operationDayRepository.findEmptyIdByCashBookId(cashBookId, new PageRequest(0, 1)).getContent();
        return CollectionUtils.isEmpty(operationDayIds) ? null : operationDayIds.get(0);
    }

    @Override
    public Boolean checkIfActiveOperationDayExists(String shopcode) {
        return operationDayRepository.existsByDateIsNotNullAndDateEndIsNull(shopcode);
    }

    @Override
    public Boolean checkIfActiveByDocuments(Integer id) {
        return operationDayRepository.isActiveByDocuments(id);
    }

    @Override
    public void edit(Integer id, Date date, String comment) throws IllegalArgumentException {
        OperationDay operationDay = operationDayRepository.findOne(id);

        // Editing requires an existing day; a null date and a null comment each leave that field
        // as it is.
        if (operationDay == null) {
            throw new IllegalArgumentException("Operation day with id " + id + " not found");
        }

        if (date != null) {
            // Unlike add, any answer other than FALSE, including null, counts as a conflicting
            // day, and the check does not exclude the day being edited.
            if (!Boolean.FALSE.equals(operationDayRepository.existsByDateAfterCashBookDate(date,
                    operationDay.getCashBookId()))) {
                throw new IllegalArgumentException("Cash book already has operation day for this date!");
            }

            Date oldDate = operationDay.getDate();

            operationDay.setDate(date);
            // Transfer info is recorded only when the day already had a date. The store id is read
            // through the attached cash book, so the loaded entity must carry it.
            if (oldDate != null) {
                documentNumerationService.addTransferInfoForOperationDayEdit(
                        id,
                        oldDate,
                        date,
                        operationDay.getCashBook().getStoreId()
                );
            }
        }

        // Null keeps the old comment, while an empty string replaces it.
        if (comment != null) {
            operationDay.setComment(comment);
        }

        operationDayRepository.save(operationDay);
    }

    @Override
    public void closeOperationDay(Integer id, String csUserEnd, Date nextDayDate) throws IllegalArgumentException {
        // Only a day that has a date and no end is found here, so an undated or already closed day
        // ends in the exception at the bottom.
        OperationDay operationDay = operationDayRepository.findByDateIsNotNullAndDateEndIsNullAndIdEquals(id);

        if (operationDay != null) {
            // Closing is allowed only when no cash document of this day still has NOT_EXECUTED
            // status; otherwise the message lists their ids.
            List<CashDocument> cashDocuments =
                    cashDocumentService.findNotExecutedCashDocumentsByOperationDayId(id,
                            ExecutionStatus.NOT_EXECUTED.getValue());
            if (cashDocuments.isEmpty()) {
                // The old day is closed first and the next one is then saved through
                // add(OperationDay), which skips the future-date and duplicate-date checks of the
                // other add. The new day has no dateEnd, so it is open.
                operationDayRepository.closeOperationDay(id, csUserEnd);
                add(createCurrentOperationDay(operationDay.getCashBook(), nextDayDate));//открыть новую операционную дату
            } else {
                throw new IllegalArgumentException(String.format("Can't close operation day - incomplete documents " +
                                "detected. Documents ids: %s!",
                        cashDocuments.stream().map(CashDocument::getId).collect(Collectors.toList())));
            }
        } else {
            throw new IllegalArgumentException("Can't close operation day - check if operation date is set!");
        }
    }

    @Override
    public OperationDay createCurrentOperationDay(CashBook cashBook, Date date) {
        // The returned day is not saved, so the caller must persist it. Truncation drops the time
        // of day, turning 15:40 into 00:00 of the same date.
        OperationDay currentOperationDay = new OperationDay();
        currentOperationDay.setCashBookId(cashBook.getId());
        currentOperationDay.setCashBook(cashBook);
        currentOperationDay.setDateStart(new Date());
        currentOperationDay.setDate(DateUtils.truncate(date, Calendar.DATE));

        return currentOperationDay;
    }

    @Override
    public Integer getOpenOperationDayIdByShopCode(String shopcode) {
        List<Integer> operationDayIds =
                operationDayRepository.findOpenOperationDayIdByShopCode(shopcode, new PageRequest(0, 1)).getContent();
        return CollectionUtils.isEmpty(operationDayIds) ? null : operationDayIds.get(0);
    }

    @Override
    public OperationDay getOpenOperationDayIdByCashBookId(Integer cashBookId) {
        // Unlike its siblings, this method returns the whole entity and not only an id.
        List<OperationDay> operationDayIds =
                operationDayRepository.findOpenOperationDayIdByCashBookId(cashBookId, new PageRequest(0, 1)).getContent();
        return CollectionUtils.isEmpty(operationDayIds) ? null : operationDayIds.get(0);
    }

    @Override
    public Integer getOpenOperationDayIdByStoreId(String storeId) {
        List<Integer> operationDayIds =
                operationDayRepository.findOpenOperationDayIdByStoreId(storeId, new PageRequest(0, 1)).getContent();
        return CollectionUtils.isEmpty(operationDayIds) ? null : operationDayIds.get(0);
    }

    @Override
    public Date getOpenOperationDayDateStartByStoreId(String storeId) {
        List<Date> operationDayIds =
                operationDayRepository.findOpenOperationDayDateStartByStoreId(storeId, new PageRequest(0, 1)).getContent();
        return CollectionUtils.isEmpty(operationDayIds) ? null : operationDayIds.get(0);
    }

    @Override
    public List<Integer> getCalculatedIds(String shopcode, Integer id, Integer secondId) {
        return operationDayRepository.getCalculatedIds(shopcode, id, secondId);
    }

    @Override
    public List<OperationDay> getNumberedOperationDays(List<OperationDay> operationDays, Integer cashbookId) {
        // Base numbering follows list order, so callers must pass days sorted by date; findAll
        // supplies them in ascending date order.
        int pageNum = 1;

        for (OperationDay day : operationDays) {
            day.setPageNum(pageNum++);
        }

        //получаем из настроек допустимое кол-во документов на одной странице кассовой книги
        long maxDocumentsOnPage = serverSettingsHolder.getCurrent().getMaxDocsOnCashbookPage().intValue();

        /*получаем id многостраничных операционных дней
        и количество документов в каждом из них*/
        Map<Integer, Long> multiPageOperationDayIdsAndDocumentsCountMap =
                getMultiPageOperationDayIdsAndDocumentsCount(cashbookId, maxDocumentsOnPage);

        /*сдвигаем номера страниц операционных дней, идущих после многостраничного дня,
        на количество его дополнительных страниц*/
        for (Map.Entry<Integer, Long> entry : multiPageOperationDayIdsAndDocumentsCountMap.entrySet()) {
            // The offset is the number of extra pages this day needs beyond its first page.
            long offset = getOffset(entry, maxDocumentsOnPage);

            // The multi-page day must be in the given list and have a date. Otherwise numbering
            // stops with the exception below, even when the list is merely a filtered subset of
            // the cash book.
            Date beginShiftDate =
                    operationDays.stream().filter(o -> Objects.equals(o.getId(), entry.getKey())
                            && o.getDate() != null)
                            .map(OperationDay::getDate)
                            .findFirst().orElse(null);

            if (beginShiftDate != null) {
                // Every day dated strictly after the multi-page day, and every undated day, is
                // shifted; days sharing its date are not. Offsets add up over several multi-page
                // days. With a maximum of 10, days 1 to 4 numbered 1 to 4, and day 2 holding 25
                // documents (offset 2), the pages become 1, 2, 5 and 6.
                operationDays.stream()
                        .sorted(Comparator.comparing(OperationDay::getDate, Comparator.nullsLast(Comparator.naturalOrder())))
                        .forEach(o -> {
                            if (o.getDate() == null || o.getDate().after(beginShiftDate)) {
                                o.setPageNum((int) (o.getPageNum() + offset));
                            }
                        });
            } else {
                throw new IllegalArgumentException("Can't to number the pages of operation days. There is no date for a multi-page operation day!");
            }
        }

        return operationDays;
    }

    /**
     * Получить смещение номеров страниц операционных дней
     *
     * @param entry              Идентификатор операционного дня и количество документов в нём
     * @param maxDocumentsOnPage Максимальное количество документов на один лист кассовой книги
     */
    private static long getOffset(Map.Entry<Integer, Long> entry, long maxDocumentsOnPage) {
        // This is ceiling division: 25 documents at 10 per page give 3 pages and an offset of 2,
        // and exactly 10 give 1 page and an offset of 0. A setting of zero makes the divide throw
        // ArithmeticException.
        long requiredPageCount = LongMath.divide(entry.getValue(), maxDocumentsOnPage, RoundingMode.UP);

        return requiredPageCount - 1;
    }

    @Override
    public Integer getLastOperationDayPageNum(Integer cashBookId) {

        // The result is the total page count: one page per day plus all extra pages. An empty cash
        // book yields 1.
        List<OperationDay> operationDays = operationDayRepository.findAll(cashBookId);

        if (operationDays.isEmpty()) {
            return 1;
        }

        int pageCount = operationDays.size();

        long maxDocumentsOnPage = serverSettingsHolder.getCurrent().getMaxDocsOnCashbookPage().intValue();

        Map<Integer, Long> multiPageOperationDayIdsAndDocumentsCountMap =
                getMultiPageOperationDayIdsAndDocumentsCount(cashBookId, maxDocumentsOnPage);

        for (Map.Entry<Integer, Long> entry : multiPageOperationDayIdsAndDocumentsCountMap.entrySet()) {
            long offset = getOffset(entry, maxDocumentsOnPage);

            // toIntExact throws ArithmeticException if the running total leaves the int range.
            pageCount = Math.toIntExact(pageCount + offset);
        }

        return pageCount;
    }

    @Override
    public Map<Integer, Long> getMultiPageOperationDayIdsAndDocumentsCount(Integer cashbookId,
                                                                           Long maxDocumentsOnPage) {
        // The repository's entries are copied into a map keyed by operation day id; a repeated id
        // would make toMap throw IllegalStateException.
        return operationDayRepository.findMultiPageOperationDayIdsAndDocumentsCount(cashbookId,
                maxDocumentsOnPage)
                .stream()
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    @Override
    public Date findOperationDayDate(Integer operationDayId) {
        List<Date> operationDayDates =
                operationDayRepository.findOperationDayDateById(operationDayId, new PageRequest(0, 1)).getContent();
        return CollectionUtils.isEmpty(operationDayDates) ? null : operationDayDates.get(0);
    }

    @Override
    public boolean checkIfOperationDayDateIsNullExists(String shopcode) {
        // The shop code is passed through, and the repository answer is returned unchanged.
        return operationDayRepository.existsOperationDayByDateIsNullAndShopCode(shopcode);
    }

    @Override
    public Date findMinOperationDayDateForNumeration(Integer cashBookId, String cashDocumentType, String storeId) {
        // The first date of a one-row page is returned, or null when nothing matches; the maximum
        // lookup below works the same way.
        List<Date> operationDayDates =
                operationDayRepository.findMinOperationDayDateForNumeration(cashBookId, cashDocumentType, storeId, new PageRequest(0, 1)).getContent();

        return CollectionUtils.isEmpty(operationDayDates) ? null : operationDayDates.get(0);
    }

    @Override
    public Date findMaxOperationDayDateForNumeration(Integer cashBookId, String cashDocumentType, String storeId) {
        List<Date> operationDayDates =
                operationDayRepository.findMaxOperationDayDateForNumeration(cashBookId, cashDocumentType, storeId, new PageRequest(0, 1)).getContent();

        return CollectionUtils.isEmpty(operationDayDates) ? null : operationDayDates.get(0);
    }

    @Override
    public boolean checkExistsOpenByShopCode(String shopCode) {
        // The shop code is passed to the repository, whose answer is returned as is.
        return operationDayRepository.existsOpenByShopCode(shopCode);
    }
}
