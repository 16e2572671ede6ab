/*
 * Command contract for acting on selected tree elements: removing them, unloading dictionaries,
 * loading sales over a date range, starting exchange and queueing dictionary generation. Calls
 * that act for someone carry a WebUser or Owner.
 */
package su.obvaza.meldevex.core.tree;

import java.util.Date;
import java.util.List;

import su.obvaza.meldevex.core.Owner;
import su.obvaza.meldevex.core.UnloadTask;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictGenerate;

public interface TreeElementsManager {

	void removeElements(List<String> selectedIds);

	void unloadDictionary(List<String> selectedIds, List<UnloadTask> tasks, WebUser currentUser);

	void loadSales(List<String> selectedIds, Date beginDate, Date endDate, WebUser currentUser);

	/**
	 * Takes the clicked object id and separate cash and shop ids, unlike loadSales, which takes a
	 * list of ids.
	 */
	void loadSalesFromMiddle(String ServerObjectIdClick, Date beginDate, Date endDate, String selectCashTrueId,
			String selectedShopTrueId, WebUser currentUser);

	void startExchange(String id);

	List<DictGenerate> addDictToQueue(String serverObjectId, UnloadTask task, Owner currentOwner);

	List<DictGenerate> generateDictForShop(String shopValue, UnloadTask unloadTask, Owner currentOwner);

	List<Exchangeable> getExchangeablesByIds(List<String> ids);
}
