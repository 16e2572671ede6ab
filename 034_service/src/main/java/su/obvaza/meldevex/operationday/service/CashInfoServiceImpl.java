/*
 * Builds monitor entries for the cash registers of a store and checks whether a register answers.
 * Primary entries are loaded from the cash repository by shop code and converted by the mapper,
 * and one overload narrows them to listed codes. Detailed entries are first stamped with the
 * current time as their relevance. They are then merged either with a supplied shift state or with
 * the latest shift for the cash code, plus the cashier name looked up from users. The hasErrors
 * argument is accepted by every overload that takes it but is never read.
 */
package su.obvaza.meldevex.operationday.service;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

import su.obvaza.meldevex.cashcommunication.CashCommunication;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.operationday.dao.OperationDayShiftRepository;
import su.obvaza.meldevex.operationday.dao.UsersRepository;
import su.obvaza.meldevex.operationday.dao.domain.OperationDayShift;
import su.obvaza.meldevex.operationday.dao.domain.cashinfomonitor.CashInfo;
import su.obvaza.meldevex.operationday.dao.domain.cashinfomonitor.OperationDayShiftState;
import su.obvaza.meldevex.operationday.service.converter.CashToCashInfoMapper;

@Service
public class CashInfoServiceImpl implements CashInfoService {
    @Autowired
    private UsersRepository usersRepository;
    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository cashRepository;
    @Autowired
    private OperationDayShiftRepository operationDayShiftRepository;
    @Autowired
    @Qualifier("cashCommunicationDictionary")
    private CashCommunication cashCommunication;

    @Override
    public List<CashInfo> getPrimaryCashInfo(String storeId) {
        // The store id is passed as the shop code of the cash query.
        List<Cash> cashes = cashRepository.findByShopCode(storeId);
        return CashToCashInfoMapper.INSTANCE.cashToCashInfo(cashes);
    }

    /**
     * The primary entries carry no shift state, so hasErrors has nothing to filter here.
     */
    @Override
    public List<CashInfo> getPrimaryCashInfo(String storeId, Boolean hasErrors) {
        return getPrimaryCashInfo(storeId);
    }

    /**
     * Keeps the cashes whose code is listed; no codes means every cash of the store.
     */
    @Override
    public List<CashInfo> getPrimaryCashInfo(String storeId, List<String> cashCodes) {
        List<CashInfo> cashInfos = getPrimaryCashInfo(storeId);
        // A null list from the mapper is returned as is, and null or empty codes mean no
        // filtering.
        if (CollectionUtils.isEmpty(cashCodes) || cashInfos == null) {
            return cashInfos;
        }
        // Example: codes [A, C] over entries A, B, C keep A and C in their original order.
        return cashInfos.stream().filter(c -> cashCodes.contains(c.getCode())).collect(Collectors.toList());
    }

    @Override
    public Map<String, CashInfo> getPrimaryCashInfoMap(String storeId) {
        List<Cash> cashes = cashRepository.findByShopCode(storeId);
        return CashToCashInfoMapper.INSTANCE.cashToCashInfoMap(cashes);
    }

    @Override
    public CashInfo getDetailedCashInfo(CashInfo cashInfo, Boolean hasErrors, OperationDayShiftState shiftState) {
        // The stamp is set before mapping, so the returned entry carries the time of this call.
        setCashRelevance(cashInfo);
        return CashToCashInfoMapper.INSTANCE.shiftStateToCashInfo(shiftState, cashInfo);
    }

    @Override
    public CashInfo getDetailedCashInfo(CashInfo cashInfo, Boolean hasErrors) {
        setCashRelevance(cashInfo);
        // This is the newest shift by begin time. It is null when the cash has no shift, and then
        // no cashier name is set and the mapper receives a null shift.
        OperationDayShift shift = operationDayShiftRepository.findFirstByCashcodeOrderByTimeBegDesc(cashInfo.getCode());
        if (shift != null) {
            // The cashier is found by the shift's work shift id, cash code and shop code.
            cashInfo.setCashierName(usersRepository.findByUsersPk(shift.getWorkshiftId(), shift.getCashcode(), shift.getScode()));
        }
        return CashToCashInfoMapper.INSTANCE.shiftToCashInfo(shift, cashInfo);
    }

    private static void setCashRelevance(CashInfo cashInfo) {
        cashInfo.setRelevance(LocalDateTime.now());
    }

    @Override
    public Long checkIfCashIsAvailable(Cash cash) {
        // The ping result from the communication bean chosen by qualifier is returned unchanged.
        return cashCommunication.ping(cash);
    }
}
