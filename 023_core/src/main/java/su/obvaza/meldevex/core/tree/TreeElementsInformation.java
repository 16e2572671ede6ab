/*
 * Read-only query contract over a tree of server objects: shops, groups, middle servers, cashes,
 * scales and price devices. Most filtered queries share four inputs: a parent id naming the
 * subtree, a SummaryTablePageRecord used as the filter template, a Boolean filter switch and a
 * filter name. Each such query returns a list typed to one kind of object. The other methods
 * resolve objects by id, walk to parents or children, and build summary records.
 */
package su.obvaza.meldevex.core.tree;

import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.Group;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.PriceChecker;
import su.obvaza.meldevex.core.cashregistry.domain.PricePrinter;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.Unloadable;
import su.obvaza.meldevex.core.cashregistry.domain.tree.SummaryTablePageRecord;

public interface TreeElementsInformation {

	/**
	 * Takes a list of selected ids and returns one answer for the whole list, unlike
	 * hasMiddleAnyoneChild and hasGroupAnyoneChild, which each check a single object.
	 */
	boolean hasAnyoneChild(List<String> selectedIds);

	boolean hasAnyoneShopChild(List<String> selectedIds);

	/**
	 * Returns a boxed Boolean, so unlike the primitive checks a null result is possible and
	 * callers should allow for it.
	 */
	Boolean hasChildFilteredObject(String parentId, SummaryTablePageRecord filterObject, Boolean filterEnabled, String filterName);

	List<IServerObject> getFilteredObject(String parentId, SummaryTablePageRecord filterObject, Boolean filterEnabled, String filterName);

	List<Cash> getFilteredCashes(String parentId, SummaryTablePageRecord filterObject, Boolean filterEnabled, String filterName);

	List<Shop> getFilteredShops(String parentId, SummaryTablePageRecord filterObject, Boolean filterEnabled, String filterName);

	List<Group> getFilteredGroups(String parentId, SummaryTablePageRecord filterObject, Boolean filterEnabled, String filterName);

	List<MiddleServer> getFilteredMiddles(String parentId, SummaryTablePageRecord filterObject, Boolean filterEnabled, String filterName);

	/**
	 * Takes no parent id, so it covers cashes across the whole tree, with a label string in place
	 * of the enable switch.
	 */
	List<Cash> getFilteredCashesAll(SummaryTablePageRecord filterObject, String serverObjectsLabel);

	List<SummaryTablePageRecord> getSummaryRecords(SummaryTablePageRecord filterObject, String serverObjectsType, String rootId);

	List<Cash> selectCashesOnly(List<String> ids);

	List<Shop> getSubShops(String rootId);

	List<MiddleServer> getSubMiddles(String rootId);

	IServerObject getElementById(String elementId);

	List<IServerObject> getElementsByIds(List<String> ids);
	
	MiddleServer getParentMiddleServer(String serverObjectId);

	<T extends IServerObject> List<T> filterByMeldevexMode(List<T> objectsForUnloading, MeldeVexMode mode);

	List<Exchangeable> getExchangables();

	List<Unloadable> getUnloadables();

	/**
	 * Builds one SummaryTablePageRecord for a single object; onlyEnabled is primitive, so a caller
	 * must always pass an explicit value.
	 */
	SummaryTablePageRecord fillSummary(Exchangeable serverObject, boolean onlyEnabled);

	boolean hasMiddleAnyoneChild(MiddleServer middleServer);
	
	boolean hasGroupAnyoneChild(Group g);

	List<Scale> getFilteredScales(String parentId, SummaryTablePageRecord filterObject, Boolean filterEnabled, String filterName);

	List<Scale> getFilteredScalesAll(SummaryTablePageRecord filterObject, String filterName);

	List<PricePrinter> getFilteredPricePrinters(String parentId, SummaryTablePageRecord filterObject, Boolean filterEnabled,
			String filterName);

	List<PriceChecker> getFilteredPriceCheckers(String parentId, SummaryTablePageRecord filterObject, Boolean filterEnabled,
			String filterName);

	/**
	 * Returns the count as a boxed Long, which may be null.
	 */
	Long getEndpointsCountWithCategory(String categoryId);
}
