/*
 * Contract for generation state kept per shop and per unload element, with the element given as a
 * string. The list setters take a list of exchangeables together with the unloadable. The document
 * setters take a prepared info record instead. Some getters take the shop as an id string and
 * others take the server object.
 */
package su.obvaza.meldevex.core.cashregistry.dao;

import java.util.Date;
import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.GenerationStatus;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.Unloadable;
import su.obvaza.meldevex.core.cashregistry.domain.info.ShopLastCompletedTaskDate;
import su.obvaza.meldevex.core.cashregistry.domain.info.ShopLastLoadStart;
import su.obvaza.meldevex.core.cashregistry.domain.info.ShopStatus;

/**
 * Dictionary generation state of the shops (and other unloadables), per unload element.
 */
public interface ShopInfoRepository {

    void setLastCompletedTaskDate(List<? extends Exchangeable> cashes, String element, Date fileDate, Unloadable unloadable);

    void setLastCompletedTaskDate(ShopLastCompletedTaskDate lastCompletedTaskDate);

    Date getLastCompletedTaskDate(String shop, String element);

    /**
     * This plural form takes the whole shop object and no element, unlike getLastCompletedTaskDate
     * above.
     */
    Date getLastCompletedTasksDate(IServerObject shop);

    GenerationStatus getStatus(String shop, String element);

    void setStatus(List<? extends Exchangeable> cashes, GenerationStatus status, String element, Unloadable unloadable);

    void setStatus(ShopStatus shopStatus);

    /**
     * Counterpart of the list setStatus: it takes the same cashes, element and unloadable, but no
     * status.
     */
    void removeStatus(List<? extends Exchangeable> cashes, String element, Unloadable unloadable);

    /**
     * Returns one ShopStatus for the whole shop, not one per element.
     */
    ShopStatus getWorstStatus(IServerObject shop);

    void setLastGenerationStart(List<? extends Exchangeable> cashes, Date date, Unloadable unloadable);

    void setLastGenerationStart(ShopLastLoadStart lastLoadStart);

    Date getLastGenerationStart(IServerObject shop);

    void reset();
}
