/*
 * Declares access to cash register information for a shop: CashInfo lists, optionally narrowed by
 * an error flag or by cash codes, a map form, detailed variants built from an existing CashInfo,
 * and an availability check for a Cash.
 */
package su.obvaza.meldevex.operationday.service;

import java.util.List;
import java.util.Map;

import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.operationday.dao.domain.cashinfomonitor.CashInfo;
import su.obvaza.meldevex.operationday.dao.domain.cashinfomonitor.OperationDayShiftState;

public interface CashInfoService {
    List<CashInfo> getPrimaryCashInfo(String shopCode);
    List<CashInfo> getPrimaryCashInfo(String shopCode, Boolean hasErrors);
    List<CashInfo> getPrimaryCashInfo(String shopCode, List<String> cashCodes);
    Map<String, CashInfo> getPrimaryCashInfoMap(String shopCode);
    CashInfo getDetailedCashInfo(CashInfo cashInfo, Boolean isDetailed, OperationDayShiftState state);
    CashInfo getDetailedCashInfo(CashInfo cashInfo, Boolean isDetailed);
    Long checkIfCashIsAvailable(Cash cash);
}
