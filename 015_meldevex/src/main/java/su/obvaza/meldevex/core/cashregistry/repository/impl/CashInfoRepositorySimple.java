/*
 * Keeps per-code last-load-start dates, exchange statuses and final exchange statuses both in
 * concurrent in-memory maps and in two Spring Data repositories. Setters write the map and save an
 * entity; getters pass the map and repository to an InfoRepositoryGetTemplate subclass that knows
 * how to read the value and id from a stored entity. The final status shares the CashStatus entity
 * with the plain status and, when it is unset, is derived from the plain status. Attempt counters
 * live only in memory.
 */
package su.obvaza.meldevex.core.cashregistry.repository.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.ObjectUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.CrudRepository;

import su.obvaza.meldevex.core.cashregistry.dao.InfoRepositoryGetTemplate;
import su.obvaza.meldevex.core.cashregistry.domain.ExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.FinalExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.info.CashLastLoadStart;
import su.obvaza.meldevex.core.cashregistry.domain.info.CashStatus;
import su.obvaza.meldevex.core.cashregistry.repository.info.CashLastLoadStartRepository;
import su.obvaza.meldevex.core.cashregistry.repository.info.CashStatusRepository;

public class CashInfoRepositorySimple {
    /**
     * The first three maps are written together with their repository saves; attemptsMap has no
     * repository behind it.
     */
    private final ConcurrentMap<String, Date> lastLoadStartMap = new ConcurrentHashMap<>();
    private final ConcurrentMap<String, ExchangeStatus> lastStatusMap = new ConcurrentHashMap<>();
    private final ConcurrentMap<String, FinalExchangeStatus> lastFinalStatusMap = new ConcurrentHashMap<>();
    private final ConcurrentMap<String, AtomicInteger> attemptsMap = new ConcurrentHashMap<>();

    @Autowired
    @Qualifier("cashLastLoadStartRepositoryService")
    private CashLastLoadStartRepository lastLoadStartRepository;

    @Autowired
    @Qualifier("cashStatusRepositoryService")
    private CashStatusRepository statusRepository;


    /**
     * The map key and the id of the saved CashLastLoadStart are the same code.
     */
    public void setLastLoadStart(String code, Date date) {
        lastLoadStartMap.put(code, date);
        lastLoadStartRepository.save(new CashLastLoadStart(code, date));
    }

    public void setLastLoadStart(CashLastLoadStart cashLastLoadStart) {
        setLastLoadStart(cashLastLoadStart.getId(), cashLastLoadStart.getDate());
    }

    public Date getLastLoadStart(String code) {
        // The anonymous subclass only says how to read the date and the id from a stored
        // CashLastLoadStart, and getInfo does the lookup across the map and the repository. The
        // raw CrudRepository cast makes the typed repository fit getInfo's parameter.
        return new InfoRepositoryGetTemplate<Date, CashLastLoadStart>() {
            @Override
            protected Date getInfoFromRepository(CashLastLoadStart info) {
                return info.getDate();
            }

            @Override
            protected String getId(CashLastLoadStart info) {
                return info.getId();
            }
        }.getInfo(code, lastLoadStartMap, (CrudRepository) lastLoadStartRepository);
    }

    public Map<String, Date> getLastLoadStarts(Set<String> codes) {
        // Bulk form of getLastLoadStart that passes the whole code set to getInfo.
        return new InfoRepositoryGetTemplate<Date, CashLastLoadStart>() {
            @Override
            protected Date getInfoFromRepository(CashLastLoadStart info) {
                return info.getDate();
            }

            @Override
            protected String getId(CashLastLoadStart info) {
                return info.getId();
            }
        }.getInfo(codes, lastLoadStartMap, (CrudRepository) lastLoadStartRepository);
    }

    public ExchangeStatus getStatus(String code) {
        return new InfoRepositoryGetTemplate<ExchangeStatus, CashStatus>() {
            @Override
            protected ExchangeStatus getInfoFromRepository(CashStatus info) {
                return info.getStatus();
            }

            @Override
            protected String getId(CashStatus info) {
                return info.getId();
            }
        }.getInfo(code, lastStatusMap, (CrudRepository) statusRepository);
    }

    public FinalExchangeStatus getFinalStatus(String code) {
        return new InfoRepositoryGetTemplate<FinalExchangeStatus, CashStatus>() {
            @Override
            protected FinalExchangeStatus getInfoFromRepository(CashStatus info) {
                // A stored CashStatus with no final status falls back to one derived from its
                // plain status: unreachable and apply-fail carry over, and ready or any other
                // status becomes ready.
                return ObjectUtils.defaultIfNull(info.getFinalStatus(), fromStatus(info.getStatus()));
            }

            @Override
            protected String getId(CashStatus info) {
                return info.getId();
            }
        }.getInfo(code, lastFinalStatusMap, (CrudRepository) statusRepository);
    }

    public Map<String, ExchangeStatus> getStatuses(Set<String> codes) {
        return new InfoRepositoryGetTemplate<ExchangeStatus, CashStatus>() {
            @Override
            protected ExchangeStatus getInfoFromRepository(CashStatus info) {
                return info.getStatus();
            }

            @Override
            protected String getId(CashStatus info) {
                return info.getId();
            }
        }.getInfo(codes, lastStatusMap, (CrudRepository) statusRepository);
    }

    public Map<String, FinalExchangeStatus> getFinalStatuses(Set<String> codes) {
        return new InfoRepositoryGetTemplate<FinalExchangeStatus, CashStatus>() {
            @Override
            protected FinalExchangeStatus getInfoFromRepository(CashStatus info) {
                return ObjectUtils.defaultIfNull(info.getFinalStatus(), fromStatus(info.getStatus()));
            }

            @Override
            protected String getId(CashStatus info) {
                return info.getId();
            }
        }.getInfo(codes, lastFinalStatusMap, (CrudRepository) statusRepository);
    }

    public void setStatus(String code, ExchangeStatus status) {
        // The final status is chosen in this order: the one mapped from the new status
        // (unreachable, apply-fail or ready), then the current final status, then unreachable.
        // Example: a status outside those three keeps the existing final status, or becomes
        // unreachable if getFinalStatus yields null.
        FinalExchangeStatus finalStatus = ObjectUtils.firstNonNull(fromStatusNullable(status), getFinalStatus(code),
                FinalExchangeStatus.STATUS_UNREACHABLE);
        setAllStatus(code, status, finalStatus);
    }

    public void setFinalStatus(String code, FinalExchangeStatus finalStatus) {
        // Reads the current plain status so that it is saved again, unchanged, next to the new
        // final status.
        ExchangeStatus status = getStatus(code);
        setAllStatus(code, status, finalStatus);
    }

    /**
     * Both maps and a single CashStatus entity are written together, keeping the plain and final
     * status of a code in step.
     */
    public void setAllStatus(String code, ExchangeStatus status, FinalExchangeStatus finalStatus) {
        lastStatusMap.put(code, status);
        lastFinalStatusMap.put(code, finalStatus);
        statusRepository.save(new CashStatus(code, status, finalStatus));
    }

    public void setStatus(List<String> exchangableIds, ExchangeStatus status) {
        // Updates only the plain-status map and leaves lastFinalStatusMap as it was. The entities
        // are built with the two-argument CashStatus constructor and saved in one repository call.
        List<CashStatus> cashStatuses = new ArrayList<>();
        exchangableIds.forEach(id -> {
            lastStatusMap.put(id, status);
            cashStatuses.add(new CashStatus(id, status));
        });
        statusRepository.save(cashStatuses);
    }

    public void setStatus(CashStatus cashStatus) {
        setStatus(cashStatus.getId(), cashStatus.getStatus());
    }

    public void reset() {
        // Empties every map, including the attempt counters, and deletes all rows from both
        // repositories.
        lastLoadStartMap.clear();
        lastStatusMap.clear();
        lastFinalStatusMap.clear();
        attemptsMap.clear();
        lastLoadStartRepository.deleteAll();
        statusRepository.deleteAll();
    }

    public void incrementAttempts(String code) {
        // A code seen for the first time starts at 0 and is then incremented, so the first call
        // leaves it at 1.
        attemptsMap.computeIfAbsent(code, k -> new AtomicInteger(0)).incrementAndGet();
    }

    public void resetAttempts(String code) {
        // Replaces an existing counter with a fresh zero; a code that was never incremented stays
        // absent.
        attemptsMap.computeIfPresent(code , (k, v) -> new AtomicInteger(0));
    }

    private static FinalExchangeStatus fromStatus(ExchangeStatus status) {
        return ObjectUtils.defaultIfNull(fromStatusNullable(status), FinalExchangeStatus.STATUS_READY);
    }

    /**
     * Returns null for any status other than the three listed, which lets setStatus fall back to
     * the existing final status.
     */
    private static FinalExchangeStatus fromStatusNullable(ExchangeStatus status) {
        if (ExchangeStatus.STATUS_UNREACHABLE.equals(status))
            return FinalExchangeStatus.STATUS_UNREACHABLE;
        if (ExchangeStatus.STATUS_APPLY_FAIL.equals(status))
            return FinalExchangeStatus.STATUS_APPLY_FAIL;
        if (ExchangeStatus.STATUS_READY.equals(status))
            return FinalExchangeStatus.STATUS_READY;
        return null;
    }
}
