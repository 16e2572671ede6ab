/*
 * Spring Data repository that reads security log entries for one store, within a time window,
 * optionally narrowed to given cashier codes and operation codes, with paging and sorting taken
 * from the caller's Pageable.
 */
package su.obvaza.meldevex.operationday.dao;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.operationday.dao.domain.SecurityLog;

@Repository
@Qualifier("securityLogRepository")
public interface SecurityLogRepository extends PagingAndSortingRepository<SecurityLog, Integer> {
    /**
     * The constructor expression loads only the nine listed columns, so other fields of the
     * returned objects stay unset. COALESCE(?n) IS NULL turns a filter off when its list argument
     * is null, and BETWEEN includes both ends of the window. Parameters bind by position: ?1
     * store, ?2 from, ?3 to, ?4 cashiers, ?5 operation codes.
     */
    @Query("SELECT new SecurityLog(sl.securityLogId, sl.cashCode, sl.shiftNum, sl.cashierCode, sl.cashierName, sl.actorCard, sl.opTime, sl.opCode, sl.commandName) FROM SecurityLog sl " +
            "WHERE sl.storeId = ?1 AND " +
            "(COALESCE(?4) IS NULL OR sl.cashierCode IN (?4)) AND " +
            "(COALESCE(?5) IS NULL OR sl.opCode IN (?5)) " +
            "AND sl.opTime BETWEEN ?2 AND ?3")
    List<SecurityLog> findSecurityLogByStoreIdAndOpTimeAndCashierCodesAndOpCodes(String storeId, Date opTimeFrom, Date opTimeTo, List<String> cashierCodes, List<Integer> opCodes, Pageable pageable);
}
