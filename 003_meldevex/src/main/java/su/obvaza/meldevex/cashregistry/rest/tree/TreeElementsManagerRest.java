/*
 * Forwards each tree-changing command for removal, dictionary unloading, sales loading, exchange
 * start and dictionary queueing to the tree manager of the client from clientGetter. It does no
 * conversion and keeps no state besides that injected getter. Some calls pass their arguments to
 * the remote method in a different order from this interface.
 */
package su.obvaza.meldevex.cashregistry.rest.tree;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.core.Owner;
import su.obvaza.meldevex.core.UnloadTask;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictGenerate;
import su.obvaza.meldevex.core.tree.TreeElementsManager;
import su.obvaza.meldevex.rest.client.IClientGetter;

@Repository
public class TreeElementsManagerRest implements TreeElementsManager {

    /**
     * getClient() is called in every method and never cached, so each command goes to the client
     * current at that moment.
     */
    @Autowired
    private IClientGetter clientGetter;

    @Override
    public void removeElements(List<String>elementIds) {
        clientGetter.getClient().getTreeManager().removeElements(elementIds);
    }

    @Override
    public void unloadDictionary(List<String>elementIds, List<UnloadTask> unloadTasks, WebUser user) {
        // Ids, tasks and user are passed unchanged, in the same order, to the remote
        // unloudDictionary.
        clientGetter.getClient().getTreeManager().unloudDictionary(elementIds,unloadTasks,user);
    }

    @Override
    public void loadSales(List<String> elementIds, Date start, Date end, WebUser user) {
        // The remote method takes the dates and user first and the element ids last, so the
        // arguments are reordered here.
        clientGetter.getClient().getTreeManager().loadSales(start,end,user,elementIds);
    }

    @Override
    public void loadSalesFromMiddle(String middleId, Date start, Date end, String shopId, String cashId, WebUser user) {
        // All six arguments keep their order; shopId and cashId are passed through as given.
        clientGetter.getClient().getTreeManager().loadSalesFromMiddle(middleId,start,end,shopId,cashId,user);
    }

    @Override
    public void startExchange(String elementId) {
        clientGetter.getClient().getTreeManager().startExchange(elementId);
    }

    public IClientGetter getClientGetter() {
        return clientGetter;
    }

    public void setClientGetter(IClientGetter clientGetter) {
        this.clientGetter = clientGetter;
    }

    @Override
    public List<DictGenerate> addDictToQueue(String treeObjectId, UnloadTask unloadTask, Owner owner) {
        // The generated-dictionary list from the remote side is returned as is, without
        // conversion.
        return clientGetter.getClient().getTreeManager().addDictToQueue(treeObjectId,unloadTask,owner);
    }

    @Override
    public List<DictGenerate> generateDictForShop(String unloadableId, UnloadTask unloadTask, Owner owner) {
        throw new NotImplementedException("");
    }

    @Override
    public List<Exchangeable> getExchangeablesByIds(List<String> ids) {
        throw new NotImplementedException("");
    }
}
