/*
 * Listener called when the loader stores a sales file; it turns the event's map of loaded shifts
 * into status records. It fetches the load record named by the event, then for each shift writes
 * the shift number, closed flag, messages and status onto that same object. The first shift
 * updates the existing record, and each later shift is saved as a new record under the same parent
 * unload record. A map value of true means the shift was loaded, and false means its sales were
 * already present. When the shift's shop or cash code differs from the event's, the OK message
 * gets a description of the mismatch and a warning goes to the "db" log.
 */
package su.obvaza.meldevex.sales.impl;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

import su.obvaza.artixinterchange.load.StoreFileEvent;
import su.obvaza.artixinterchange.load.StoreFileListener;
import su.obvaza.artixinterchange.load.domain.ShiftInfo;
import su.obvaza.meldevex.core.SalesStatusService;
import su.obvaza.meldevex.core.cashregistry.domain.salestates.SaleCSLoad;
import su.obvaza.meldevex.core.cashregistry.domain.salestates.SaleStatus;

public class SetStateOnLoadSalesListener implements StoreFileListener {

    private static final Logger dbLogger = LoggerFactory.getLogger("db");

    @Autowired
    @Lazy
    private SalesStatusService salesStatusService;

    @Override
    public void store(StoreFileEvent event) {
        // Without a load-state id or without any loaded shift there is nothing to record.
        if (event.getSaleCSLoadStateId() == null || event.getLoadedShifts().isEmpty()) {
            return;
        }
        SaleCSLoad saleCSLoad = salesStatusService.getSaleCSLoadState(event.getSaleCSLoadStateId());
        // If no record exists for the id, the event is ignored without a log entry.
        if (saleCSLoad != null) {
            // The parent id is looked up once because every shift after the first is added under
            // it. If it is null, addSaleCSLoadState only logs a warning and saves nothing for
            // those shifts.
            String saleCashUnloadId = salesStatusService.getSaleCashUnloadStateId(saleCSLoad.getId());
            // Counts processed shifts so that only the first one updates the existing record.
            int index = 0;
            // The key-set iteration order of the event's map decides which shift reuses the
            // original record.
            for (ShiftInfo shift : event.getLoadedShifts().keySet()) {
                saleCSLoad.setShiftNum(shift.getShift());
                // A shift counts as closed exactly when it has an end time.
                saleCSLoad.setClosedShift(shift.getTimeEnd() != null);
                if (event.getLoadedShifts().get(shift)) {
                    // Формируем сообщение о загруженной смене; при несовпадении кассы
                    // или магазина смены с кассой на КС добавляем описание расхождения
                    StringBuilder messageEn = new StringBuilder("OK");
                    StringBuilder messageRu = new StringBuilder("OK");
                    // StringUtils.equals is null-safe, and two nulls count as equal. For example,
                    // event shop 12 with cash 5 against shift shop 13 with cash 5 is a mismatch,
                    // because the shops differ.
                    if (!StringUtils.equals(event.getCashCode(), shift.getCashCode())
                            || !StringUtils.equals(event.getShopCode(), shift.getShopcode())) {
                        // The message prints the shift's shop:cash first, then the event's
                        // shop:cash.
                        messageEn.append(" CashCode in shift: ").append(shift.getShopcode()).append(':').
                                append(shift.getCashCode()).append(" not equals cashCode on CS: ").
                                append(event.getShopCode()).append(':').append(event.getCashCode()).append('.');
                        messageRu.append(" Расположение кассы в файле продаж: ");
                        messageRu.append("магазин ").append(shift.getShopcode()).append(": касса ").
                                append(shift.getCashCode()).append(" не соответствует расположению кассы на КС: ")
                                .append("магазин ").append(event.getShopCode()).append(": касса ").
                                append(event.getCashCode()).append('.').append(" Для того, чтобы игнорировать (не загружать) " +
                                "такие продажи, включите настройку на Кассовом сервере в секции 'Продажи'");
                        dbLogger.warn("Код кассы в файле продаж: магазин {}: касса {} не соответствует коду " +
                                "кассы на КС: магазин {}: касса {}", shift.getShopcode(), shift.getCashCode(),
                                event.getShopCode(), event.getCashCode());
                    }
                    saleCSLoad.setMessageEn(messageEn.toString());
                    saleCSLoad.setMessageRu(messageRu.toString());
                    saleCSLoad.setStatus(SaleStatus.STATUS_READY);
                } else {
                    // Установка состояния смены: "Продажи по данной смене уже были загружены."
                    saleCSLoad.setMessageEn("Sales for current shift already exist.");
                    saleCSLoad.setMessageRu("Продажи по данной смене уже были загружены.");
                    saleCSLoad.setStatus(SaleStatus.STATUS_ALREADY_LOAD);
                }
                // Заносим в базу информацию о загруженной смене
                // Первая смена файла обновляет текущее состояние saleCSLoad, последующие - создают новое
                if (index == 0) {
                    // Stamps the current time and saves the object under the id it was fetched
                    // with.
                    salesStatusService.updateSaleCSLoadState(saleCSLoad);
                } else {
                    // addSaleCSLoadState gives the object a new UUID each time it is called. With
                    // three shifts, the first updates the existing record and two new records are
                    // added, leaving three under the parent.
                    salesStatusService.addSaleCSLoadState(event.getStoreId(), event.getCashId(), saleCashUnloadId, saleCSLoad);
                }
                index++;
            }
        }
    }
}
