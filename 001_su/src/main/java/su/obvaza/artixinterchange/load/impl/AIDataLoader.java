/*
 * Parses an uploaded sales file, rejects it when the setting says so and any shift belongs to
 * another cash, and stores shifts, documents and security logs. It stores them once per configured
 * load mode, each mode in its own transaction, then tells every registered listener what was
 * loaded. Shifts are saved before documents and logs, so their workshiftids are set when the
 * documents and logs look them up. The loaded-shift map reported to listeners comes from the first
 * mode only, and the returned result holds the latest end times found in the file.
 */
package su.obvaza.artixinterchange.load.impl;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Component;
import org.springframework.transaction.support.TransactionTemplate;

import su.obvaza.artixinterchange.load.DataLoader;
import su.obvaza.artixinterchange.load.LoadDataFormatException;
import su.obvaza.artixinterchange.load.LoadFileResult;
import su.obvaza.artixinterchange.load.LoadIgnoreSalesFromWrongCashException;
import su.obvaza.artixinterchange.load.LoadMode;
import su.obvaza.artixinterchange.load.LoadReadException;
import su.obvaza.artixinterchange.load.LoadResult;
import su.obvaza.artixinterchange.load.LoadStoreException;
import su.obvaza.artixinterchange.load.StoreFileEvent;
import su.obvaza.artixinterchange.load.StoreFileListener;
import su.obvaza.artixinterchange.load.StoreFileObservable;
import su.obvaza.artixinterchange.load.StringToLoadMode;
import su.obvaza.artixinterchange.load.dbprovider.impl.CashDocumentDBProvider;
import su.obvaza.artixinterchange.load.dbprovider.impl.ShiftInfoDBProvider;
import su.obvaza.artixinterchange.load.domain.CashDocument;
import su.obvaza.artixinterchange.load.domain.SecurityLog;
import su.obvaza.artixinterchange.load.domain.ShiftInfo;
import su.obvaza.meldevex.core.SettingsHolder;

/**
 * Loads a sales file uploaded by a cash into the sales database of every configured load mode
 * (setting SALES_LOAD_MODES), one transaction per mode, then tells the listeners which shifts were loaded.
 */
@Component("aiDataLoader")
public class AIDataLoader implements DataLoader, StoreFileObservable {

    @Autowired
    private SettingsHolder settingsHolder;
    @Autowired
    private ShiftInfoDBProvider shiftInfoDBProvider;
    @Autowired
    private CashDocumentDBProvider cashDocumentDBProvider;

    /**
     * Copy-on-write, so listeners can be added while a load is notifying them.
     */
    private final List<StoreFileListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Callers pass (storeId, clusterId, file, cashId, shopCode, cashCode, saleCSLoadStateId).
     */
    @Override
    public LoadResult load(String storeId, String clusterId, File file, String cashId, String shopCode, String cashCode, String saleCSLoadStateId) {
        SalesFileParser data;
        try {
            // Reads the whole file into memory as UTF-8; an I/O failure becomes LoadReadException
            // before anything is stored.
            data = SalesFileParser.parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new LoadReadException(e);
        }
        // Boolean.TRUE.equals treats a null setting as off.
        if (Boolean.TRUE.equals(settingsHolder.getCurrent().isIgnoreSalesFromWrongCash())) {
            for (ShiftInfo shift : data.getShifts()) {
                // One shift from another shop or cash rejects the whole file before anything is
                // stored.
                if (!StringUtils.equals(cashCode, shift.getCashCode()) || !StringUtils.equals(shopCode, shift.getShopcode())) {
                    throw new LoadIgnoreSalesFromWrongCashException(
                            "Sales of cash " + shift.getShopcode() + ":" + shift.getCashCode() + " ignored, the cash on CS is " + shopCode + ":" + cashCode,
                            "Продажи кассы " + shift.getShopcode() + ":" + shift.getCashCode() + " не загружены, касса на КС " + shopCode + ":" + cashCode);
                }
            }
        }
        // Stays null when no load mode is configured, and then the event is left without loaded
        // shifts.
        Map<ShiftInfo, Boolean> loadedShifts = null;
        for (LoadMode mode : getLoadModes()) {
            // A separate transaction manager per mode's data source. If a later mode fails, the
            // earlier modes stay committed and only the failing mode rolls back.
            TransactionTemplate transaction = new TransactionTemplate(new DataSourceTransactionManager(shiftInfoDBProvider.getDataSource(mode)));
            try {
                // The parsed objects are reused for each mode; save sets each shift's workshiftid
                // anew for that mode's database.
                Map<ShiftInfo, Boolean> loaded = transaction.execute(status -> store(data, clusterId, storeId, cashId, mode));
                if (loadedShifts == null) {
                    // Only the first mode's result is reported to listeners.
                    loadedShifts = loaded;
                }
            } catch (DataAccessException e) {
                throw new LoadStoreException(e);
            }
        }
        StoreFileEvent event = new StoreFileEvent();
        event.setStoreId(storeId);
        event.setClusterId(clusterId);
        event.setCashId(cashId);
        event.setShopCode(shopCode);
        event.setCashCode(cashCode);
        event.setSaleCSLoadStateId(saleCSLoadStateId);
        // CLOSED_SHIFT_PRESENT when any shift in the file has an end time, even if it was stored
        // closed before.
        event.setLoadFileResult(data.getShifts().stream().anyMatch(s -> s.getTimeEnd() != null)
                ? LoadFileResult.CLOSED_SHIFT_PRESENT : LoadFileResult.OPEN_SHIFT_ONLY);
        if (loadedShifts != null) {
            event.setLoadedShifts(loadedShifts);
        }
        // Listeners run only after every mode has committed.
        for (StoreFileListener listener : listeners) {
            listener.store(event);
        }
        // Latest shift end and latest document end in the file; each is null when the file has
        // none.
        return new LoadResult(max(data.getShifts().stream().map(ShiftInfo::getTimeEnd)),
                max(data.getDocuments().stream().map(CashDocument::getTimeEnd)));
    }

    private Map<ShiftInfo, Boolean> store(SalesFileParser data, String clusterId, String storeId, String cashId, LoadMode mode) {
        Map<ShiftInfo, Boolean> loaded = new LinkedHashMap<>();
        for (ShiftInfo shift : data.getShifts()) {
            shift.setCashId(cashId);
            // The value is save's result: false when the shift was already stored in this state.
            loaded.put(shift, shiftInfoDBProvider.save(shift, clusterId, storeId, mode));
        }
        for (CashDocument document : data.getDocuments()) {
            document.setCashId(cashId);
            Long workshiftid = workshiftId(data, document.getCashCode(), document.getShift(), clusterId, storeId, mode);
            if (cashDocumentDBProvider.save(document, workshiftid, clusterId, storeId, mode)) {
                // A stored document marks its shift in this file as loaded, even when save
                // returned false for the shift itself.
                data.getShifts().stream().filter(s -> workshiftid.equals(s.getWorkshiftid())).forEach(s -> loaded.put(s, true));
            }
        }
        for (SecurityLog securityLog : data.getSecurityLogs()) {
            // The result is ignored; duplicate log records are skipped inside save.
            shiftInfoDBProvider.save(securityLog, workshiftId(data, securityLog.getCashcode(), securityLog.getShiftnum(), clusterId, storeId, mode), clusterId, storeId, mode);
        }
        return loaded;
    }

    /**
     * The shift of a document or log record: from the same file, else the one stored before.
     */
    private Long workshiftId(SalesFileParser data, String cashCode, Integer shiftnum, String clusterId, String storeId, LoadMode mode) {
        for (ShiftInfo shift : data.getShifts()) {
            // A null shift number never matches a shift of this file and is looked up in the
            // database instead.
            if (StringUtils.equals(shift.getCashCode(), cashCode) && shiftnum != null && shiftnum.equals(shift.getShift())) {
                return shift.getWorkshiftid();
            }
        }
        Long workshiftid = shiftInfoDBProvider.findWorkshiftId(cashCode, shiftnum, clusterId, storeId, mode);
        if (workshiftid == null) {
            // Data whose shift is neither in the file nor stored cannot be placed, so loading
            // stops here.
            throw new LoadDataFormatException("No shift " + shiftnum + " of cash " + cashCode + " for the sales data");
        }
        return workshiftid;
    }

    private static Date max(java.util.stream.Stream<Date> dates) {
        // Null end times are skipped; an empty stream gives null.
        return dates.filter(d -> d != null).max(Date::compareTo).orElse(null);
    }

    @Override
    public List<LoadMode> getLoadModes() {
        List<String> modes = settingsHolder.getCurrent().getSalesLoadModes();
        // No configured modes gives an empty list, and then load stores nothing but still notifies
        // listeners.
        return modes.isEmpty() ? new ArrayList<>() : new StringToLoadMode().convert(String.join(",", modes));
    }

    @Override
    public void addListener(StoreFileListener listener) {
        listeners.add(listener);
    }
}
