package su.obvaza.meldevex.operationday.dao;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import su.obvaza.meldevex.operationday.dao.domain.OperationDay;

/**
 * A day with a null date is unfilled; a day with a null dateEnd is open. Queries returning a Page
 * are used with a Pageable to take the first row by dateStart or date. For min numeration, each
 * transfer record gives its earlier date. For example, records from day 5 to day 3 and from day 7
 * to day 9 give day 3. If that MIN is null, the query falls back to the earliest from date. The
 * max variant takes each record's later date and has no fallback. In getCalculatedIds both extra
 * arguments are matched as operation day ids, and the earlier of their two dates is the lower
 * bound. The existsByDateAfterCashBookDate query also requires the date to be on or after the
 * book's start date.
 */
@Repository("operationDayRepositorySQL")
public interface OperationDayRepository extends PagingAndSortingRepository<OperationDay, Integer>, JpaSpecificationExecutor<OperationDay> {

    //ищем в бд незаполненный операционный день в рамках учетной книги магазина
    @Query("SELECT o.id FROM operationday o LEFT JOIN o.cashBook c WHERE c.shopCode = ?1 AND o.date IS NULL AND o.dateEnd IS NULL ORDER BY o.dateStart")
    Page<Integer> findEmptyIdByShopcode(String shopcode, Pageable pageable);

    //ищем в бд незаполненный (без даты) операционный день в рамках заданной учетной книги
    @Query("SELECT o.id FROM operationday o WHERE o.cashBookId = ?1 AND o.date IS NULL AND o.dateEnd IS NULL ORDER BY o.dateStart")
    Page<Integer> findEmptyIdByCashBookId(Integer cashBookId, Pageable pageable);

    //проверяем не привязаны ли к операционному дню документы, возвращаем булевое значение
    @Query("select CASE when COUNT(o.id) > 0 then true else false end from operationday o where o.id = ?1 AND (exists (select ods.operationDayId from operationdayshift ods where ods.operationDayId = ?1) " +
            " OR exists (select c.operationDayId from cashdocument c where c.operationDayId = ?1))")
    Boolean isActiveByDocuments(Integer opDayId);

    //проверяем, существует ли открытый операционный день для выбранной кассы
    @Query("SELECT CASE when COUNT(o.id) > 0 then true else false end FROM operationday o LEFT JOIN o.cashBook c WHERE c.shopCode = ?1 AND o.date IS NOT NULL AND o.dateEnd IS NULL ")
    Boolean existsByDateIsNotNullAndDateEndIsNull(String shopCode);

    //получаем операционный день, который уже был начат, но не закончен
    OperationDay findByDateIsNotNullAndDateEndIsNullAndIdEquals(Integer opDayId);

    //проверяем, есть ли в заданной учетной книге операционный день с этой датой, не раньше начала учетной книги
    @Query("SELECT (CASE WHEN COUNT(o.id) > 0 THEN true ELSE false END) from operationday o LEFT JOIN o.cashBook c " +
            "WHERE cast(?1 as date) >= cast(c.dateStart as date) AND CAST(?1 AS date) = CAST(o.date AS date) AND o.cashBookId = ?2")
    Boolean existsByDateAfterCashBookDate(Date date, Integer cashBookId);

    //закрываем операционный день
    @Modifying(clearAutomatically= true, flushAutomatically = true)
    @Transactional
    @Query("UPDATE operationday o SET o.dateEnd = current_date(), o.csUserEnd = ?2 WHERE o.id = ?1")
    void closeOperationDay(Integer opDayId, String csUserEnd);

    //ищем все незакрытые операционные дни учетной книги магазина, у которой статус 'ACTIVE'
    @Query("SELECT o.id FROM operationday o LEFT JOIN o.cashBook c WHERE o.dateEnd IS NULL AND c.shopCode= ?1 and c.status = 'ACTIVE' ORDER BY o.dateStart")
    Page<Integer> findOpenOperationDayIdByShopCode(String shopcode, Pageable pageable);

    //ищем все незакрытые операционные дни заданной учетной книги, учетная книга должна иметь статус 'ACTIVE'
    @Query("SELECT o FROM operationday o WHERE o.dateEnd IS NULL AND o.cashBookId = ?1 and o.cashBook.status = 'ACTIVE' ORDER BY o.dateStart")
    Page<OperationDay> findOpenOperationDayIdByCashBookId(Integer cashBookId, Pageable pageable);

    //ищем все операционные дни, которые не закрыты в выбранной учетной книге, с заданным id магазина
    @Query("SELECT o.id FROM operationday o LEFT JOIN o.cashBook c WHERE o.dateEnd IS NULL AND c.storeId = ?1 and c.status = 'ACTIVE' ORDER BY o.dateStart")
    Page<Integer> findOpenOperationDayIdByStoreId(String value, Pageable pageable);

    //ищем даты начала операционных дней, которые не закрыты в выбранной учетной книге, с заданным id магазина
    @Query("SELECT o.dateStart FROM operationday o LEFT JOIN o.cashBook c WHERE o.dateEnd IS NULL AND c.storeId = ?1 and c.status = 'ACTIVE' ORDER BY o.dateStart")
    Page<Date> findOpenOperationDayDateStartByStoreId(String value, Pageable pageable);

    //находим id учетной книги заданного операционного дня
    @Query("SELECT o.cashBook.id FROM operationday o WHERE o.id = ?1")
    Integer findCashBookIdById(Integer id);

    //находим все операционные дни заданной учетной книги
    @Query("SELECT o FROM operationday o WHERE o.cashBookId = ?1 ORDER BY o.date")
    List<OperationDay> findAll(Integer id);

    //Находим все операционные дни в рамках учетной книги для генерации таблицы
    //условие для выбора самой ранней даты, начиная с которой берутся все операционные дни
    @Query("SELECT o.id FROM operationday o LEFT JOIN o.cashBook c " +
            "WHERE c.shopCode = ?1 " +
            "AND c.status = 'ACTIVE' " +
            "AND o.date >= (SELECT MIN(o.date) FROM operationday o WHERE o.id IN (?2,?3))" +
            " ORDER BY o.date")
    List<Integer> getCalculatedIds(String shopCode, Integer searchOpDayId, Integer opDate);

    //находим операционные дни, для которых существует более чем 'count' документов
    @Query("SELECT o.id, COUNT(*) FROM cashdocument c LEFT JOIN c.operationDay o WHERE c.operationDayId = o.id AND o.cashBookId = ?1 GROUP BY o.id HAVING COUNT(*) > ?2")
    List<Map.Entry<Integer, Long>> findMultiPageOperationDayIdsAndDocumentsCount(Integer cashBookId, Long count);

    //находим дату операционного дня, по его id
    @Query("SELECT o.date FROM operationday o WHERE o.id = ?1")
    Page<Date> findOperationDayDateById(Integer opDayId, Pageable pageable);

    //проверяем, есть ли в активной учетной книге магазина операционные дни без даты
    @Query("SELECT CASE when COUNT(o.id) > 0 then true else false end from operationday o WHERE o.cashBookId IN (SELECT c.id FROM cashbook c WHERE c.shopCode = ?1 AND c.status = 'ACTIVE') AND o.date IS NULL")
    boolean existsOperationDayByDateIsNullAndShopCode(String shopCode);

    //из дат переноса документов заданного типа находим самую раннюю и возвращаем дату соответствующего операционного дня
    @Query("SELECT o.date FROM operationday o WHERE " +
            "cast(o.date as date) = " +
            "cast(COALESCE(" +
            "(SELECT MIN(" +
            "CASE WHEN ci3.operationDayFromDate < ci3.operationDayToDate then ci3.operationDayFromDate ELSE ci3.operationDayToDate END) " +
            "FROM cashdocumenttransferinfo ci3 " +
            "WHERE ci3.cashDocumentType = ?2 " +
            "AND ci3.storeId = ?3), " +
            "(SELECT MIN(ci4.operationDayFromDate) FROM cashdocumenttransferinfo ci4 " +
            "WHERE ci4.cashDocumentType = ?2 " +
            "AND ci4.storeId = ?3)" +
            ") as date) " +
            "AND o.cashBookId = ?1")
    Page<Date> findMinOperationDayDateForNumeration(Integer cashBookId, String cashDocumentType, String shopId, Pageable pageable);

    //из дат переноса документов заданного типа находим самую позднюю и возвращаем дату соответствующего операционного дня
    @Query("SELECT o.date FROM operationday o WHERE cast(o.date as date) = " +
            "cast((SELECT MAX(CASE WHEN ci3.operationDayFromDate > ci3.operationDayToDate then ci3.operationDayFromDate ELSE ci3.operationDayToDate END) " +
            "FROM cashdocumenttransferinfo ci3 " +
            "WHERE ci3.cashDocumentType = ?2 " +
            "AND ci3.storeId = ?3) as date) " +
            "AND o.cashBookId = ?1")
    Page<Date> findMaxOperationDayDateForNumeration(Integer cashBookId, String cashDocumentType, String shopId, Pageable pageable);

    /**
     * Answers for any operation day with this id, open or closed.
     */
    boolean existsById(Integer operationDayId);

    /**
     * True when the shop's active book has a day with no end date; days still without a date count
     * as open too.
     */
    @Query("SELECT CASE when COUNT(o.id) > 0 then true else false end from operationday o WHERE o.cashBook.shopCode = ?1 AND o.dateEnd IS NULL AND o.cashBook.status = 'ACTIVE'")
    boolean existsOpenByShopCode(String shopCode);
}
