/*
 * Keeps per-load status records (SaleCSLoad) and links each one to a parent cash-unload record
 * (SaleCashUnload) through two repositories. Adding a record gives it a fresh id, codes and a
 * default time, saves it, then appends it to the parent's list and saves the parent; the parent
 * must already exist. The two update overloads stamp the current time and save: one saves a
 * caller's object as it is, the other copies messages and status from a given SaleState onto a
 * stored record. A null id is logged and answered with null. A missing stored record throws
 * IllegalStateException, except in getSaleCashUnloadStateId, which returns null.
 */
package su.obvaza.meldevex.sales.impl;

import java.util.Date;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import su.obvaza.meldevex.core.SalesStatusService;
import su.obvaza.meldevex.core.cashregistry.domain.salestates.SaleCSLoad;
import su.obvaza.meldevex.core.cashregistry.domain.salestates.SaleCashUnload;
import su.obvaza.meldevex.core.cashregistry.domain.salestates.SaleState;
import su.obvaza.meldevex.core.cashregistry.repository.SaleCSLoadRepository;
import su.obvaza.meldevex.core.cashregistry.repository.SaleCashUnloadRepository;

public class SalesStatusServiceImpl implements SalesStatusService {

    /**
     * Shared warning text for the three methods that take a load-state id.
     */
    private static final String ID_FOR_SALE_CS_LOAD_STATE_IS_NULL = "Id for sale CS load state is null.";
    private static final Logger log = LoggerFactory.getLogger(SalesStatusServiceImpl.class);

    @Autowired
    @Qualifier("saleCSLoadRepositoryService")
    private SaleCSLoadRepository saleCSLoadRepository;

    @Autowired
    @Qualifier("saleCashUnloadRepositoryService")
    private SaleCashUnloadRepository saleCashUnloadRepository;

    @Override
    public String addSaleCSLoadState(final String shopCode, final String cashCode, final String cashUnloadStateId,
                                     SaleCSLoad saleCSLoad) {
        // A null parent id returns null, and nothing is saved or changed on the passed object.
        if (cashUnloadStateId == null) {
            log.warn("Id for cash unload state is null.");
            return null;
        }
        // The parent is looked up before the passed object is touched, so a missing parent throws
        // while leaving that object unchanged.
        SaleCashUnload saleCashUnload = saleCashUnloadRepository.findOne(cashUnloadStateId);
        if (saleCashUnload == null) {
            throw new IllegalStateException("Not found unload cash sales status with id:" + cashUnloadStateId);
        }
        // Подготовка нового объекта SaleCSLoad
        saleCSLoad.setId(UUID.randomUUID().toString());
        // Together with the random UUID set just above, this turns any passed object into a new
        // record for the given shop and cash, even one already saved under another id.
        saleCSLoad.setShopCode(shopCode);
        saleCSLoad.setCashCode(cashCode);
        // A time the caller already set is kept; only a missing time defaults to now.
        if (saleCSLoad.getTime() == null) {
            saleCSLoad.setTime(new Date());
        }
        // Добавление в базу
        saleCSLoad = saleCSLoadRepository.save(saleCSLoad);

        // Привязка saleCSLoad к состоянию выгрузки кассы и сохранение
        saleCashUnload.getSaleCSLoads().add(saleCSLoad);
        // The child is saved first so the list holds the stored instance. Saving the parent then
        // persists the link.
        saleCashUnloadRepository.save(saleCashUnload);

        // Returns the id of the instance returned by save, which is the id the new record was
        // stored under.
        return saleCSLoad.getId();
    }

    @Override
    public String updateSaleCSLoadState(SaleCSLoad saleCSLoad) {
        // Unlike add, the time is always overwritten with now, and the object is saved under
        // whatever id it carries.
        saleCSLoad.setTime(new Date());
        return saleCSLoadRepository.save(saleCSLoad).getId();
    }

    @Override
    public String updateSaleCSLoadState(String saleCSLoadStateId, SaleState saleState) {
        if (saleCSLoadStateId == null) {
            log.warn(ID_FOR_SALE_CS_LOAD_STATE_IS_NULL);
            return null;
        }
        SaleCSLoad saleCSLoad = saleCSLoadRepository.findOne(saleCSLoadStateId);
        if (saleCSLoad == null) {
            throw new IllegalStateException("Not found status load CS state with id:" + saleCSLoadStateId);
        }
        // Only messages and status are copied from saleState; every other field of the stored
        // record stays as it was.
        updateSaleState(saleCSLoad, saleState);
        return saleCSLoadRepository.save(saleCSLoad).getId();
    }

    @Override
    public SaleCSLoad getSaleCSLoadState(String id) {
        if (id == null) {
            log.warn(ID_FOR_SALE_CS_LOAD_STATE_IS_NULL);
            return null;
        }
        return saleCSLoadRepository.findOne(id);
    }

    /**
     * The time is not copied from newSaleState; it is set to the moment of the update.
     */
    private static void updateSaleState(SaleState oldSaleState, SaleState newSaleState) {
        oldSaleState.setMessageEn(newSaleState.getMessageEn());
        oldSaleState.setMessageRu(newSaleState.getMessageRu());
        oldSaleState.setStatus(newSaleState.getStatus());
        oldSaleState.setTime(new Date());
    }

    @Override
    public String getSaleCashUnloadStateId(String saleCSLoadStateId) {
        if (saleCSLoadStateId == null) {
            log.warn(ID_FOR_SALE_CS_LOAD_STATE_IS_NULL);
            return null;
        }
        // Reverse lookup from a load-state id to the unload record whose list contains it.
        SaleCashUnload saleCashUnload = saleCashUnloadRepository.findByIdSaleCSLoad(saleCSLoadStateId);
        if (saleCashUnload == null) {
            log.warn("Not found saleCashUnload for saleCSLoadStateId = {}", saleCSLoadStateId);
            return null;
        } else {
            return saleCashUnload.getId();
        }
    }
}
