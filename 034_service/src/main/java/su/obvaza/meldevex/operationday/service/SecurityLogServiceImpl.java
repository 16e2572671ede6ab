/*
 * Fetches one page of security log entries by delegating to a single repository query. The query
 * filters by store, time range, cashier codes and operation codes, and the results are sorted
 * ascending by securityLogId.
 */
package su.obvaza.meldevex.operationday.service;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.operationday.dao.SecurityLogRepository;
import su.obvaza.meldevex.operationday.dao.domain.SecurityLog;

@Service
public class SecurityLogServiceImpl implements SecurityLogService {

    @Autowired
    private SecurityLogRepository securityLogRepository;

    @Override
    public List<SecurityLog> findSecurityLogs(String storeId, List<String> cashierCodes, List<Integer> opcodes, Date dateFrom, Date dateTo, Integer page, Integer size) {

        // page is zero-based and size must be at least one, or PageRequest throws
        // IllegalArgumentException. The fixed sort keeps page boundaries the same between calls.
        Pageable pageable = new PageRequest(page, size, new Sort("securityLogId"));

        return securityLogRepository.findSecurityLogByStoreIdAndOpTimeAndCashierCodesAndOpCodes(storeId, dateFrom, dateTo,
                cashierCodes, opcodes, pageable);
    }
}
