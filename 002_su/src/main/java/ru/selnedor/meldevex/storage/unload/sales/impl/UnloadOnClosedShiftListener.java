/*
 * Reacts to a store-file event by unloading the closed shifts it just loaded to the back office,
 * but only when the current settings enable unloading after a shift closes. The event must report
 * CLOSED_SHIFT_PRESENT, have at least one loaded shift flagged true, and carry a store id other
 * than "All". The cash is resolved from the element tree, and the shift numbers flagged true are
 * passed to the sales unloader in CLOSED mode with changedShifts set.
 */
package ru.selnedor.meldevex.storage.unload.sales.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

import su.obvaza.artixinterchange.load.LoadFileResult;
import su.obvaza.artixinterchange.load.StoreFileEvent;
import su.obvaza.artixinterchange.load.StoreFileListener;
import su.obvaza.artixinterchange.load.domain.ShiftInfo;
import su.obvaza.meldevex.core.ISalesUnloader;
import su.obvaza.meldevex.core.SalesShiftMode;
import su.obvaza.meldevex.core.SalesUnloadStatus;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.tree.TreeElementsInformation;

public class UnloadOnClosedShiftListener implements StoreFileListener {
    private static final Logger log = LoggerFactory.getLogger(UnloadOnClosedShiftListener.class);

    @Autowired
    private ISalesUnloader salesUnloader;

    @Autowired
    @Lazy
    private TreeElementsInformation treeElementsInformation;

    @Autowired
    private SettingsHolder settingsHolder;

    public void store(StoreFileEvent event) {
        // Settings are read on every event, so switching the option takes effect without a
        // restart.
        if (settingsHolder.getCurrent().isUnloadSalesAfterCloseShift()) {
            if (event.getLoadFileResult() == LoadFileResult.CLOSED_SHIFT_PRESENT
                    && event.getLoadedShifts().containsValue(true)) {

                // Events for the aggregate "All" store id are skipped and only logged.
                if ("All".equals(event.getStoreId())) {
                    log.info("don't unload for All store id");
                } else {
                    log.debug("found closed shift, run unload. Event:{}", event);
                    // The tree bean is injected lazily, so it is first touched here, on an event
                    // that passes every check above.
                    IServerObject cash = treeElementsInformation.getElementById(event.getCashId());

                    List<Integer> shiftNumbers = new ArrayList<>();
                    // Only shifts whose map value is true are collected; entries flagged false are
                    // ignored.
                    for (Map.Entry<ShiftInfo, Boolean> entry : event.getLoadedShifts().entrySet()) {
                        if (entry.getValue()) {
                            shiftNumbers.add(entry.getKey().getShift());
                        }
                    }

                    // An empty list is never handed to the unloader.
                    if (CollectionUtils.isNotEmpty(shiftNumbers)) {
                        SalesUnloadStatus result = salesUnloader.unloadToBackOffice(cash,
                                event.getStoreId(), shiftNumbers, SalesShiftMode.CLOSED, true);

                        log.info("unload to back-office result:{}", result);
                    }
                }
            }
        }
    }
}
