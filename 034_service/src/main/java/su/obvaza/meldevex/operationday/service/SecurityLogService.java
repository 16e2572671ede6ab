/*
 * Declares a paged, filtered lookup of security log entries by store, cashiers, operation codes
 * and time range.
 */
package su.obvaza.meldevex.operationday.service;

import java.util.Date;
import java.util.List;

import su.obvaza.meldevex.operationday.dao.domain.SecurityLog;

public interface SecurityLogService {

    List<SecurityLog> findSecurityLogs(String storeId, List<String> cashierCodes, List<Integer> opcodes, Date dateFrom, Date dateTo, Integer page, Integer size);

}
