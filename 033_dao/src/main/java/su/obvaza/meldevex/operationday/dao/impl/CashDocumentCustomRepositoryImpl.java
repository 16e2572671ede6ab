/*
 * Finds cash documents with one native SQL query whose filters each switch off when their
 * parameter is null, and turns each result row into a CashDocument. findByFilter picks the query
 * text by driver, binds every parameter, runs the query and hands each row to map, which reads the
 * selected columns by position through cast. The EntityManager and driver string are set once in
 * the constructor and shared by every call.
 */
package su.obvaza.meldevex.operationday.dao.impl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.hibernate.jpa.TypedParameterValue;
import org.hibernate.type.BooleanType;
import org.hibernate.type.DateType;
import org.hibernate.type.IntegerType;
import org.hibernate.type.StringType;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

import su.obvaza.meldevex.operationday.dao.CashDocumentCustomRepository;
import su.obvaza.meldevex.operationday.dao.domain.CashDocument;

/**
 * Реализация {@link CashDocumentCustomRepository} на нативных запросах
 */
@Repository
public class CashDocumentCustomRepositoryImpl implements CashDocumentCustomRepository {

  /**
   * Each WHERE condition has the form "parameter IS NULL OR test", so a null parameter disables
   * that filter; COALESCE lets an expanded IN list be tested for null. Both sides of the date
   * comparisons are cast to date, so the time of day is ignored and both bounds are inclusive. The
   * users join needs shift, cash code and user code to match; with no match, csUser and userCode
   * come back null. The order of the selected columns must match the indexes used in map.
   */
  private static final String FIND_CASH_DOCUMENT_BY_FILTERS =
      "SELECT cd.id as id,"
          + " cd.operationdayid as operationDayId,"
          + " cd.operationdayshiftid as operationDayShiftId,"
          + " cd.documentreasonid as documentReasonId,"
          + " cd.encashmentid as encashmentId,"
          + " cd.docnum as docNum,"
          + " cd.datecreate as dateCreate,"
          + " cd.sum as sum,"
          + " cd.status as status,"
          + " cd.cashcode as cashcode,"
          + " cd.destination as destination,"
          + " cd.account as account,"
          + " cd.comment as comment,"
          + " u.username as csUser,"
          + " u.usercode as userCode"
          + " FROM documentsAll.cashdocument cd"
          + " LEFT JOIN documentsAll.operationdayshift ods"
          + " ON cd.operationdayshiftid = ods.id"
          + " LEFT JOIN documentsAll.users u"
          + " ON ods.workshiftid = u.workshiftid"
          + " AND cd.cashcode = u.cashcode"
          + " AND cd.usercode = u.usercode"
          + " LEFT JOIN documentsAll.operationday o"
          + " ON o.id = cd.operationdayid"
          + " LEFT JOIN documentsAll.cashbook c"
          + " ON o.cashbookid = c.id"
          + " WHERE (COALESCE(:ids) IS NULL OR cd.id IN (:ids))"
          + " AND (:storeId IS NULL OR c.storeId = :storeId)"
          + " AND (cast(:dateCreateBegin as date) IS NULL OR cast(cd.datecreate as date) >= "
          + "cast(:dateCreateBegin as date))"
          + " AND (cast(:dateCreateEnd as date) IS NULL OR cast(cd.datecreate as date) <= "
          + "cast(:dateCreateEnd as date))"
          + " AND (COALESCE(:operationDayShiftId) IS NULL "
          + "OR cd.operationdayshiftid IN (:operationDayShiftId))"
          + " AND (:isEncashment IS NULL "
          + "OR (:isEncashment = false AND cd.encashmentid IS NULL) "
          + "OR (:isEncashment = true AND cd.encashmentid IS NOT NULL))";

  private final EntityManager entityManager;
  /**
   * Compared only by whether it contains "postgresql"; the default "mysql" keeps the schema name
   * unquoted.
   */
  private final String driverClass;

  /**
   * Создаёт репозиторий
   *
   * @param operationDayEntityManager   {@link EntityManager}
   * @param driverClass                 {@link String}
   */
  public CashDocumentCustomRepositoryImpl(
      @Qualifier("operationDayEntityManagerFactory") EntityManager operationDayEntityManager,
      @Value("${meldevex.operationday.driver:mysql}") String driverClass) {
    this.entityManager = operationDayEntityManager;
    this.driverClass = driverClass;
  }

  /**
   * Example: isEncashment false keeps only documents with a null encashmentid, true keeps only
   * those with one, and null keeps both.
   */
  @Override
  public List<CashDocument> findByFilter(List<Integer> ids,
                                         String shopId,
                                         Date dateCreateBegin,
                                         Date dateCreateEnd,
                                         List<Integer> operationDayShiftId,
                                         Boolean isEncashment) {

    // для PostgreSQL имя схемы берётся в кавычки
    Query query = entityManager.createNativeQuery(
        driverClass.contains("postgresql") ?
            FIND_CASH_DOCUMENT_BY_FILTERS.replace("documentsAll", "\"documentsAll\"")
            : FIND_CASH_DOCUMENT_BY_FILTERS);

    // пустые списки передаются типизированным null, чтобы условие фильтра не применялось
    query.setParameter("ids",
            CollectionUtils.isEmpty(ids)
                ? new TypedParameterValue(IntegerType.INSTANCE, null)
                : ids);
    // A typed value gives the parameter a string type even when shopId is null, which is the case
    // where the store filter is skipped.
    query.setParameter("storeId",
        new TypedParameterValue(StringType.INSTANCE, shopId));
    // Since the SQL casts to date, a begin and end of the same day select every document created
    // on that day.
    query.setParameter("dateCreateBegin",
        new TypedParameterValue(DateType.INSTANCE, dateCreateBegin));
    query.setParameter("dateCreateEnd",
        new TypedParameterValue(DateType.INSTANCE, dateCreateEnd));
    // An empty list is treated like null, so no shift filter applies; a list such as [5, 7]
    // becomes IN (5, 7).
    query.setParameter("operationDayShiftId",
            CollectionUtils.isEmpty(operationDayShiftId)
                ? new TypedParameterValue(IntegerType.INSTANCE, null)
                : operationDayShiftId);
    // A null Boolean is bound with a boolean type, so the query can compare :isEncashment with
    // true and false.
    query.setParameter("isEncashment",
        new TypedParameterValue(BooleanType.INSTANCE, isEncashment));

    List<CashDocument> result = new ArrayList<>();
    for (Object rawData : query.getResultList()) {
      // With more than one column selected, each row arrives as an Object[] in the order of the
      // SELECT list.
      Object[] data = (Object[]) rawData;
      CashDocument cashDocument = map(data);
      result.add(cashDocument);
    }

    return result;

  }

  private static CashDocument map(Object[] result) {

    CashDocument cashDocument = new CashDocument();
    cashDocument.setId((Integer) cast(result[0]));
    cashDocument.setOperationDayId((Integer) cast(result[1]));
    cashDocument.setOperationDayShiftId((Integer) cast(result[2]));
    cashDocument.setDocumentReasonId((Integer) cast(result[3]));
    cashDocument.setEncashmentId((Integer) cast(result[4]));
    cashDocument.setDocNum((Integer) cast(result[5]));
    cashDocument.setDateCreate((Date) cast(result[6]));
    cashDocument.setSum((BigDecimal) cast(result[7]));
    // Status is read as any Number and narrowed with intValue, so the driver may return another
    // numeric type for this column; the other columns are cast directly and fail with
    // ClassCastException if the driver returns a different type.
    cashDocument.setStatus(result[8] != null ? Integer.valueOf(((Number) result[8]).intValue()) : null);
    cashDocument.setCashcode((String) cast(result[9]));
    cashDocument.setDestination((String) cast(result[10]));
    cashDocument.setAccount((Integer) cast(result[11]));
    cashDocument.setComment((String) cast(result[12]));
    cashDocument.setCsUser((String) cast(result[13]));
    cashDocument.setUserCode((String) cast(result[14]));

    return cashDocument;
  }

  @SuppressWarnings("unchecked")
  private static <T> T cast(Object object) {
    // The cast is unchecked here; the type is actually checked by the explicit cast at each call
    // in map.
    return Objects.nonNull(object) ? (T) object : null;
  }
}
