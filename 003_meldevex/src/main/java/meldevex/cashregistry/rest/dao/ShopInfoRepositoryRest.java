/*
 * Answers shop-level exchange questions by asking the remote REST client for a shop's state. Each
 * read goes through the client getter to the shops entity and requests the state for a shop and an
 * element, then picks one field. The sync date and the generation status for a shop and element
 * come from separate requests, and the completed-tasks date uses an empty element.
 */
package meldevex.cashregistry.rest.dao;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.meldevex.core.cashregistry.dao.ShopInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.GenerationStatus;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.Unloadable;
import su.obvaza.meldevex.core.cashregistry.domain.info.ShopLastCompletedTaskDate;
import su.obvaza.meldevex.core.cashregistry.domain.info.ShopLastLoadStart;
import su.obvaza.meldevex.core.cashregistry.domain.info.ShopStatus;
import su.obvaza.meldevex.rest.client.IClientGetter;

public class ShopInfoRepositoryRest implements ShopInfoRepository {

    /**
     * If the object is created with new rather than by Spring, this field stays null and every
     * read throws a NullPointerException.
     */
    @Autowired
    private IClientGetter clientGetter;

    @Override
    public void setLastCompletedTaskDate(List<? extends Exchangeable> cashes, String element, Date fileDate, Unloadable unloadable) {
        throw new NotImplementedException("");
    }

    @Override
    public Date getLastCompletedTaskDate(String shop, String element) {
        // The shop state for this shop and element is requested, and its last dictionary
        // synchronisation time is used as the last completed task date.
        return clientGetter.getClient().getShopsEntity().getShopState(shop, element).getLastDictSynchronize();
    }

    @Override
    public GenerationStatus getStatus(String shop, String element) {
        // This makes the same kind of state request as getLastCompletedTaskDate, then returns the
        // generation status instead.
        return clientGetter.getClient().getShopsEntity().getShopState(shop, element).getGenerateStatus();
    }

    @Override
    public void setStatus(List<? extends Exchangeable> cashes, GenerationStatus status, String element, Unloadable unloadable) {
        throw new NotImplementedException("");
    }

    @Override
    public Date getLastCompletedTasksDate(IServerObject shop) {
        // A null shop gives null without any remote request, whereas the other reads would throw.
        if (shop == null) {
            return null;
        }
        // An empty string is sent as the element, asking for the shop's state without naming one
        // element, and the last completed tasks date is taken from it.
        return clientGetter.getClient().getShopsEntity().getShopState(shop.getCode(), "").getLastCompletedTasks();
    }

    @Override
    public ShopStatus getWorstStatus(IServerObject shop) {
        throw new NotImplementedException("");
    }

    @Override
    public void setLastGenerationStart(List<? extends Exchangeable> cashes, Date date, Unloadable unloadable) {
        throw new NotImplementedException("");
    }

    @Override
    public Date getLastGenerationStart(IServerObject shop) {
        throw new NotImplementedException("");
    }

    @Override
    public void setLastCompletedTaskDate(ShopLastCompletedTaskDate lastCompletedTaskDate) {
        throw new NotImplementedException("");
    }

    @Override
    public void setStatus(ShopStatus shopStatus) {
        throw new NotImplementedException("");
    }

    @Override
    public void setLastGenerationStart(ShopLastLoadStart lastLoadStart) {
        throw new NotImplementedException("");
    }

    @Override
    public void removeStatus(List<? extends Exchangeable> cashes, String element, Unloadable unloadable) {
        throw new NotImplementedException("");
    }

    @Override
    public void reset() {
        throw new NotImplementedException("");
    }
}
