/*
 * Answers questions about a tree of groups, middle servers, shops and shop devices by querying one
 * injected repository per type and joining the results by parent code. Single lookups try the
 * repositories in a fixed order and return the first hit. Recursive listings walk the tree through
 * getChildren and its typed variants and test each node with TreeElementsFilter and inTreeFilter.
 * Non-recursive listings take direct children from getChildrenNonRecursive and keep those
 * isShowItem accepts, descending into subtrees to see whether anything under a node is visible.
 * Other methods narrow objects by the server's hierarchy mode, count endpoints by category and
 * fill summary rows.
 */
package su.obvaza.meldevex.service.tree;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;

import su.obvaza.meldevex.core.cashregistry.dao.CashInfoRepository;
import su.obvaza.meldevex.core.cashregistry.dao.SaleInfoRepository;
import su.obvaza.meldevex.core.cashregistry.dao.ShopInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.Group;
import su.obvaza.meldevex.core.cashregistry.domain.IParentObject;
import su.obvaza.meldevex.core.cashregistry.domain.IParentSetObject;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.PriceChecker;
import su.obvaza.meldevex.core.cashregistry.domain.PricePrinter;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.ShopLabel;
import su.obvaza.meldevex.core.cashregistry.domain.Unloadable;
import su.obvaza.meldevex.core.cashregistry.domain.annotation.EndPoint;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.CashInfoData;
import su.obvaza.meldevex.core.cashregistry.domain.tree.ReferenceIdFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.SummaryTablePageRecord;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.CategoryRepository;
import su.obvaza.meldevex.core.cashregistry.repository.GroupRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.core.tree.TreeElementsInformation;

/**
 * Holds no state beyond the injected repositories and filter, but it changes loaded objects:
 * getChildrenNonRecursive sets each child's parent, and isShowItem sets hasChildren on groups and
 * middle servers it decides to show.
 */
public class TreeElementsInformationImpl implements TreeElementsInformation {
    
    private static final Logger log = LoggerFactory.getLogger(TreeElementsInformationImpl.class);

    @Autowired
    @Qualifier("cashRepositoryService")
    @Lazy
    private CashRepository cashRepository;

    @Autowired
    @Qualifier("virtualCashRepositoryService")
    @Lazy
    private VirtualCashRepository virtualCashRepository;

    @Autowired
    @Qualifier("cashInfoSaleRepository")
    @Lazy
    private CashInfoRepository cashInfoSaleRepository;

    @Autowired
    @Qualifier("cashInfoDictionaryRepository")
    @Lazy
    private CashInfoRepository cashInfoDictionaryRepository;

    @Autowired
    @Qualifier("shopRepositoryService")
    @Lazy
    private ShopRepository shopRepository;

    @Autowired
    @Qualifier("shopInfoRepository")
    @Lazy
    private ShopInfoRepository shopInfoRepository;

    @Autowired
    @Qualifier("groupRepositoryService")
    private GroupRepository groupRepository;

    @Autowired
    @Lazy
    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;

    /**
     * fillSummary reads the sales load start and sales status through this field.
     */
    @Autowired
    @Qualifier("cashInfoSaleRepository")
    @Lazy
    private CashInfoRepository cashInfoSalesRepository;

    @Autowired
    @Qualifier("middleServerRepositoryService")
    @Lazy
    private MiddleServerRepository middleServerRepositoryService;

    /**
     * Supplies the last sale document date that fillSummary puts into a row.
     */
    @Autowired
    private SaleInfoRepository saleInfoRepository;

    @Autowired
    @Qualifier("scaleRepositoryService")
    @Lazy
    private ScaleRepository scaleRepository;

    @Autowired
    @Qualifier("pricePrinterRepositoryService")
    private PricePrinterRepository pricePrinterRepository;

    @Autowired
    @Qualifier("priceCheckerRepositoryService")
    @Lazy
    private PriceCheckerRepository priceCheckerRepository;

    /**
     * Only the recursive listings and the All listings consult this filter; the non-recursive
     * listings go through isShowItem and isAcceptByFilter instead.
     */
    @Autowired
    private TreeElementsFilter filter;

    @Autowired
    @Qualifier("categoryRepositoryService")
    @Lazy
    private CategoryRepository categoryRepository;

    /**
     * Returns true at the first id whose element is a parent object with at least one child of any
     * type, as hasAnyoneChildForObject counts them. Ids that resolve to nothing or to a leaf such
     * as a cash are skipped, so an empty list, or a list of leaf ids only, gives false. Each id
     * costs a chain of lookups in getElementById.
     */
    public boolean hasAnyoneChild(final List<String> elementIds) {
        for (String id : elementIds) {
            IServerObject element = getElementById(id);

            if (element instanceof IParentObject) {
                IParentObject parent = (IParentObject)element;

                if (hasAnyoneChildForObject(parent)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Counts only shops whose parent code equals the middle server's code; devices under those
     * shops are not looked at.
     */
    public boolean hasMiddleAnyoneChild(final MiddleServer middle) {
        return shopRepository.getCountByParentCode(middle.getCode()) > 0;
    }

    /**
     * Checks child groups, then middle servers, then shops under the group's code, and stops at
     * the first non-zero count. Devices are not counted, because they hang under shops.
     */
    public boolean hasGroupAnyoneChild(final Group group) {
        if (groupRepository.getCountByParentCode(group.getCode()) > 0) {
            return true;
        }

        if (middleServerRepositoryService.getCountByParentCode(group.getCode()) > 0) {
            return true;
        }

        return shopRepository.getCountByParentCode(group.getCode()) > 0;
    }

    /**
     * Resolves each id only among shops, groups and middle servers, so cash ids are skipped. It
     * loads the full shop list for the parent code and tests it for emptiness rather than
     * counting.
     */
    public boolean hasAnyoneShopChild(final List<String> elementIds) {
        for (String id : elementIds) {
            IServerObject element = getParentElementById(id);

            if (element != null && !shopRepository.findByParentCode(element.getCode()).isEmpty()) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when getFilteredObject yields at least one element; CollectionUtils.isEmpty also reads
     * a null list as empty.
     */
    public Boolean hasChildFilteredObject(final String elementId, final SummaryTablePageRecord state, final Boolean reqursive,
            final String clusterId) {
        return !CollectionUtils.isEmpty(getFilteredObject(elementId, state, reqursive, clusterId));
    }

    /**
     * Only BooleanUtils.isTrue selects the recursive branch, so a null reqursive flag behaves like
     * false.
     */
    public List<IServerObject> getFilteredObject(final String elementId, final SummaryTablePageRecord state, final Boolean reqursive,
            final String clusterId) {
        List<IServerObject> elements;
        
        if (BooleanUtils.isTrue(reqursive)) {
            // The recursive branch concatenates five typed lists, so price printers and price
            // checkers are not in it. Cashes, scales and shops are found only when elementId names
            // a shop, group or middle server, and groups and middle servers only when it names a
            // group.
            elements = new ArrayList<IServerObject>();
            
            // TODO: не должно здесь быть такой конкретики, возможно нужно переопределить getChildren
            // c разными параметрами, обобщив для всех вызывающих мест (категорий, касс).
            elements.addAll(getFilteredCashes(elementId, state, true, clusterId));
            elements.addAll(getFilteredScales(elementId, state, true, clusterId));
            elements.addAll(getFilteredShops(elementId, state, true, clusterId));
            elements.addAll(getFilteredGroups(elementId, state, true, clusterId));
            elements.addAll(getFilteredMiddles(elementId, state, true, clusterId));
        } else {
            // Non-recursive listing needs a parent object; an id that resolves to a leaf or to
            // nothing gives an empty list.
            final IServerObject object = getElementById(elementId);
            if(object instanceof IParentObject){
            	elements = getFilteredObjects((IParentObject)object, state, clusterId);
            } else {
            	elements = Collections.emptyList();
            }
        }
        
        // Each typed list was sorted on its own, so the concatenation must be sorted again to come
        // out in title order.
        Collections.sort(elements, new TitleComparator());
        return elements;
    }


    /**
     * A null state and every Cash pass without checks. The label filter applies only to a Shop,
     * and only when both the filter and the shop's labels are non-empty. The shop must carry every
     * filter label. The name filter applies only when the state name is non-empty. When both
     * filters apply, both must pass. When neither applies, the result is null, not false.
     */
    private static Boolean isAcceptByFilter(IServerObject serverObject, SummaryTablePageRecord state){
    	if(state == null || serverObject instanceof Cash){
    		return true;
    	}
    	
    	Boolean filterByLabels = null;
    	Boolean filterByName = null;

    	// если фильтр по лейблам отключен - не учитывем его
    	if(CollectionUtils.isNotEmpty(state.getShopLabelFilter()) && ((serverObject instanceof Shop)) && CollectionUtils.isNotEmpty(((Shop) serverObject).getShopLabels())){
    		Collection<ShopLabel> shopLabels = ((Shop) serverObject).getShopLabels();
    		if(CollectionUtils.isNotEmpty(shopLabels)){
    			// containsAll requires the shop to carry every label in the filter, while extra
    			// shop labels do not matter. Example: filter {A, B} against shop labels {A, B, C}
    			// gives true; against {A} it gives false.
    			filterByLabels = shopLabels.containsAll(state.getShopLabelFilter());
    		}
       	}
    	
    	// isNotEmpty treats a whitespace-only name as an active filter, unlike inTreeFilter, which
    	// skips blank names through isBlank.
    	if(		StringUtils.isNotEmpty(state.getName())){
    		filterByName = TreeElementsFilter.inFilterByName(serverObject, state.getName());
       	}

    	// Callers read the null case through BooleanUtils.isNotFalse, so a node no filter applied
    	// to counts as not rejected.
    	if(filterByLabels != null && filterByName == null){
    		return filterByLabels;
    	} else if(filterByLabels == null && filterByName !=null ){
			return filterByName;
		}  else if(filterByLabels != null ){
			return filterByName && filterByLabels;
		}
      	
    	return null;

    }
    
    /**
     * Lists the parent's direct children for the cluster and keeps those isShowItem accepts. A
     * null parent matches no branch in getChildrenNonRecursive, so it yields an empty list.
     * isShowItem may set hasChildren on children along the way.
     */
    private List<IServerObject> getFilteredObjects(IParentObject parent, SummaryTablePageRecord state, String clusterId) {
    	final List<IServerObject> objects = Lists.newArrayList();
    	
    	for(IServerObject checked: getChildrenNonRecursive(parent, clusterId)){
    		if(isShowItem(checked, state, clusterId)){
    			objects.add(checked);
    		}
    	}
		
		return objects;
	}
    
    private boolean isShowItem(IServerObject checkedNode, SummaryTablePageRecord state, String clusterId){
    	if(checkedNode == null){
    		return false;
    	}
    	// Classes annotated with EndPoint are shown without consulting the label or name filter at
    	// all.
    	if(checkedNode.getClass().isAnnotationPresent(EndPoint.class)){
			return true;
    	}
    	
    	Boolean showIt = isAcceptByFilter(checkedNode, state);
    	
    	// A shop is shown unless isAcceptByFilter rejects it outright; a null result, meaning no
    	// filter applied, counts as shown.
    	if(checkedNode instanceof Shop){
    		return BooleanUtils.isNotFalse(showIt);
    	} else if(checkedNode instanceof IParentObject){
    		// For a group or middle server its own filter result is replaced by its children's.
    		// The first child that is shown marks the node as having children and ends the loop
    		// with true. Example: a group whose name matches but whose every shop is rejected
    		// returns false.
    		boolean nodeHasChildren = false;
        	for(IServerObject checked: getChildrenNonRecursive((IParentObject)checkedNode, clusterId)){
        		nodeHasChildren = true;
        		
				showIt = isShowItem(checked, state, clusterId);
				
				// если есть необходимо отобразить нодф - покажем
				if(BooleanUtils.isTrue(showIt)){
					((IParentObject)checkedNode).setHasChildren(true);	
					return true;
				}
				
        	}
        	
        	// дочерних узлов нет - проверим по общему фильтру
        	if(!nodeHasChildren){
        		// Only a node without children falls back to its own filter result, with null
        		// counting as shown.
        		return BooleanUtils.isNotFalse(showIt);
        	}
        	
        	// Reached only when children exist and none was shown, so showIt holds the last
        	// child's false here.
        	return showIt;
    	}
    	
    	// Any other type without the EndPoint annotation is hidden.
    	return false;
    }

    /**
     * Collects shops, groups and middle servers under elementId, leaving out devices. inTreeFilter
     * calls this to decide whether a group has a matching descendant, and it calls back into
     * getFilteredShops and getFilteredGroups, which run inTreeFilter again. Deep subtrees are
     * therefore walked many times.
     */
    private List<IServerObject> getFilteredObjectNoCash(final String elementId, final SummaryTablePageRecord state, final Boolean reqursive,
            final String clusterId) {
        List<IServerObject> elements = new ArrayList<IServerObject>();
        elements.addAll(getFilteredShops(elementId, state, reqursive, clusterId));
        elements.addAll(getFilteredGroups(elementId, state, reqursive, clusterId));
        elements.addAll(getFilteredMiddles(elementId, state, reqursive, clusterId));
        return elements;
    }

    @Override
    public List<Cash> getFilteredCashes(final String elementId, final SummaryTablePageRecord state, final Boolean reqursive,
            final String clusterId) {
        List<Cash> cashes = new ArrayList<Cash>();

        IParentObject element = getParentElementById(elementId);

        // The recursive path tests every descendant from getChildren with filter.inFilter only,
        // not with isShowItem. getChildren does not expand a middle server beyond its shops, so
        // from a group or a middle server the cashes of shops under a middle server are not
        // reached.
        if (BooleanUtils.isTrue(reqursive)) {
            if (element != null) {
                for (IServerObject child : getChildren(element, reqursive)) {
                    if (child instanceof Cash && filter.inFilter(child, state, clusterId)) {
                        cashes.add((Cash)child);
                    }
                }
            }
        } else {
        	// The non-recursive path passes a possibly null element; getFilteredObjects then
        	// returns an empty list.
        	for(IServerObject object: getFilteredObjects(element, state, clusterId)){
        		if(object instanceof Cash){
                    cashes.add((Cash)object);        			
        		}
        	}
        }
        
        Collections.sort(cashes, new TitleComparator());
        return cashes;
    }

    public List<Shop> getFilteredShops(final String elementId, final SummaryTablePageRecord state, final Boolean reqursive,
            final String clusterId) {
        List<Shop> shops = new ArrayList<Shop>();
        
        IParentObject element = getParentElementById(elementId);
        if (BooleanUtils.isTrue(reqursive)) {
            if (element != null) {
                for (IServerObject child : getChildrenShops(element, true)) {
                    // A shop must pass both the injected filter and inTreeFilter, and the
                    // placeholder shop coded All, bare or with a cluster prefix, is left out.
                    if (filter.inFilter(child, state, clusterId) && inTreeFilter(child, state, clusterId) && !isAllShop(child)) {
                        shops.add((Shop)child);
                    }
                }
            }
        } else {
        	// getChildrenNonRecursive already drops All shops from the list that
        	// getFilteredObjects returns, and this check drops them as well.
        	for(IServerObject object: getFilteredObjects(element, state, clusterId)){
        		if(object instanceof Shop && !isAllShop(object)){
                    shops.add((Shop)object);        			
        		}
        	}
        }

        Collections.sort(shops, new TitleComparator());
        return shops;
    }

    /**
     * Matches the code All, or the clusterId followed by All. Example: clusterId c1 gives c1All;
     * with a null clusterId, string concatenation gives nullAll.
     */
    private static boolean isAllShop(final IServerObject child) {
        return "All".equals(child.getCode()) || (child.getClusterId() + "All").equals(child.getCode());
    }

    public List<Group> getFilteredGroups(final String elementId, final SummaryTablePageRecord state, final Boolean reqursive,
            final String clusterId) {
        List<Group> groups = new ArrayList<Group>();
        
        // Looks elementId up only as a group. For any other id the recursive path yields nothing,
        // and the non-recursive path gets a null parent and so an empty list.
        Group element = groupRepository.findOne(elementId);
        
        if (BooleanUtils.isTrue(reqursive)) {
            if (element != null) {
                // Every descendant group at any depth is a candidate. inTreeFilter keeps one only
                // when no name filter is set or when its subtree holds a matching shop, group or
                // middle server.
                for (IServerObject child : getChildrenGroups(element, true)) {
                    if (filter.inFilter(child, state, clusterId) && inTreeFilter(child, state, clusterId)) {
                        groups.add((Group)child);
                    }
                }
            }
        } else {
        	for(IServerObject object: getFilteredObjects(element, state, clusterId)){
        		if(object instanceof Group){
                    groups.add((Group)object);        			
        		}
        	}
        }

        Collections.sort(groups, new TitleComparator());
        return groups;
    }

    @Override
    public List<MiddleServer> getFilteredMiddles(final String elementId, final SummaryTablePageRecord state, final Boolean reqursive,
            final String clusterId) {
        List<MiddleServer> middleServers = new ArrayList<MiddleServer>();
        
        // Middle servers are gathered only under groups: the recursive walk follows subgroups and
        // takes the middle servers directly under each one.
        Group element = groupRepository.findOne(elementId);

        if (BooleanUtils.isTrue(reqursive)) {
            if (element != null) {
                for (IServerObject child : getChildrenMiddles(element, true)) {
                    if (filter.inFilter(child, state, clusterId) && inTreeFilter(child, state, clusterId)) {
                        middleServers.add((MiddleServer)child);
                    }
                }
            }
        } else {
        	for(IServerObject object: getFilteredObjects(element, state, clusterId)){
        		if(object instanceof MiddleServer){
        			middleServers.add((MiddleServer)object);        			
        		}
        	}
        }

        Collections.sort(middleServers, new TitleComparator());
        return middleServers;
    }

    /**
     * Loads every cash regardless of its place in the tree, keeps those the injected filter
     * accepts for the cluster, and sorts them by title.
     */
    public List<Cash> getFilteredCashesAll(final SummaryTablePageRecord state, final String clusterId) {
        List<Cash> list = new ArrayList<Cash>();

        for (Cash element : cashRepository.findAll()) {
            if (!filter.inFilter(element, state, clusterId)) {
                continue;
            }
            list.add(element);
        }

        Collections.sort(list, new TitleComparator());

        return list;
    }

    /**
     * Same as getFilteredCashesAll for scales.
     */
    public List<Scale> getFilteredScalesAll(final SummaryTablePageRecord state, final String clusterId) {
        List<Scale> list = new ArrayList<Scale>();

        for (Scale element : scaleRepository.findAll()) {
            if (!filter.inFilter(element, state, clusterId)) {
                continue;
            }
            list.add(element);
        }

        Collections.sort(list, new TitleComparator());

        return list;
    }

    /**
     * Asks only the cash repository with the FULL converter, so ids of other element types are not
     * resolved here.
     */
    public List<Cash> selectCashesOnly(final List<String> ids) {
        return cashRepository.findByIds(ids, ObjectConverterType.FULL);
    }

    /**
     * Walks depth-first through subgroups by parent code, starting with the shops directly under
     * groupId. Middle servers are not followed, so shops attached to them are not reached.
     */
    public List<Shop> getSubShops(final String groupId) {
        List<Shop> shops = new ArrayList<Shop>();
        shops.addAll(shopRepository.findByParentCode(groupId));

        for (Group subGroup : groupRepository.findByParentCode(groupId)) {
            shops.addAll(getSubShops(subGroup.getCode()));
        }

        return shops;
    }

    /**
     * Same walk as getSubShops, collecting the middle servers at each group level instead.
     */
    public List<MiddleServer> getSubMiddles(final String groupId) {
        List<MiddleServer> middles = new ArrayList<MiddleServer>();
        middles.addAll(middleServerRepositoryService.findByParentCode(groupId));

        for (Group subGroup : groupRepository.findByParentCode(groupId)) {
            middles.addAll(getSubMiddles(subGroup.getCode()));
        }

        return middles;
    }

    /**
     * Tries each repository in a fixed order, cash first and virtual cash last, and returns the
     * first non-null hit, so an id present in two repositories resolves to the earlier type. A
     * miss costs nine lookups.
     */
    @Override
    public IServerObject getElementById(final String elementId) {
        IServerObject element = cashRepository.findOne(elementId);

        if (element != null) {
            return element;
        }

        element = shopRepository.findOne(elementId);

        if (element != null) {
            return element;
        }

        element = middleServerRepositoryService.findOne(elementId);

        if (element != null) {
            return element;
        }

        element = categoryRepository.findOne(elementId);

        if (element != null) {
            return element;
        }

        element = groupRepository.findOne(elementId);

        if (element != null) {
            return element;
        }

        element = scaleRepository.findOne(elementId);

        if (element != null) {
            return element;
        }

        element = pricePrinterRepository.findOne(elementId);

        if (element != null) {
            return element;
        }

        element = priceCheckerRepository.findOne(elementId);

        if (element != null) {
            return element;
        }

        // The virtual cash repository's result is cast to IServerObject and returned as the final
        // answer.
        return (IServerObject)virtualCashRepository.findOne(elementId);
    }

    /**
     * Queries all nine repositories with the same id list and concatenates the hits grouped by
     * type, not in input order. Groups are loaded through findAll rather than findByIds.
     */
    @Override
    public List<IServerObject> getElementsByIds(final List<String> ids) {
        List<IServerObject> elements = new ArrayList<IServerObject>();

        elements.addAll(cashRepository.findByIds(ids, ObjectConverterType.FULL));
        elements.addAll(shopRepository.findByIds(ids, ObjectConverterType.FULL));
        elements.addAll(middleServerRepositoryService.findByIds(ids, ObjectConverterType.FULL));
        elements.addAll(categoryRepository.findByIds(ids, ObjectConverterType.FULL));
        elements.addAll(Lists.newArrayList(groupRepository.findAll(ids)));
        elements.addAll(scaleRepository.findByIds(ids, ObjectConverterType.FULL));
        elements.addAll(pricePrinterRepository.findByIds(ids, ObjectConverterType.FULL));
        elements.addAll(priceCheckerRepository.findByIds(ids, ObjectConverterType.FULL));
        elements.addAll(virtualCashRepository.findByIds(ids, ObjectConverterType.FULL));

        return elements;
    }

    /**
     * Only shops, groups and middle servers count as parents here. The lookup order is shop,
     * group, then middle server, and null comes back when none of them matches.
     */
    public IParentObject getParentElementById(final String id) {
        IParentObject element = shopRepository.findOne(id);

        if (element != null) {
            return element;
        }

        element = groupRepository.findOne(id);

        if (element != null) {
            return element;
        }

        element = middleServerRepositoryService.findOne(id);

        if (element != null) {
            return element;
        }

        return element;
    }

    /**
     * Counts children of each type under the parent's code and stops at the first type that has
     * any; virtual cashes use an existence check instead of a count. Every type is asked, whatever
     * the parent's own type.
     */
    private boolean hasAnyoneChildForObject(final IParentObject parent) {
        if (cashRepository.getCountByParentCode(parent.getCode()) > 0) {
            return true;
        }

        if (shopRepository.getCountByParentCode(parent.getCode()) > 0) {
            return true;
        }

        if (groupRepository.getCountByParentCode(parent.getCode()) > 0) {
            return true;
        }

        if (middleServerRepositoryService.getCountByParentCode(parent.getCode()) > 0) {
            return true;
        }

        if (pricePrinterRepository.getCountByParentCode(parent.getCode()) > 0) {
            return true;
        }

        if (priceCheckerRepository.getCountByParentCode(parent.getCode()) > 0) {
            return true;
        }

        if (scaleRepository.getCountByParentCode(parent.getCode()) > 0) {
            return true;
        }

        if (virtualCashRepository.existsByParent(parent.getCode())) {
            return true;
        }

        return false;
    }

    /**
     * Returns the middle servers directly under the group, plus, when recursive, those under every
     * subgroup at any depth.
     */
    private List<MiddleServer> getChildrenMiddles(final Group parentObject, final boolean reqursive) {
        List<MiddleServer> list = new ArrayList<MiddleServer>();

        List<MiddleServer> middleServers = middleServerRepositoryService.findByParentCode(parentObject.getCode());
        list.addAll(middleServers);

        if (reqursive) {
            List<Group> subGroups = groupRepository.findByParentCode(parentObject.getCode());

            for (Group group : subGroups) {
                list.addAll(getChildrenMiddles(group, reqursive));
            }
        }

        return list;
    }

    /**
     * For a group, returns its direct shops. When recursive, it adds the shops of every subgroup
     * and the shops under the group's own middle servers; each subgroup's middle servers are
     * covered by that subgroup's own call. A middle server yields its shops, and any other type
     * yields an empty list.
     */
    private List<Shop> getChildrenShops(final IParentObject parentObject, final boolean reqursive) {
        List<Shop> list = new ArrayList<Shop>();

        if (parentObject instanceof Group) {
            List<Shop> shops = shopRepository.findByParentCode(parentObject.getCode());
            list.addAll(shops);

            if (reqursive) {
                List<Group> subGroups = groupRepository.findByParentCode(parentObject.getCode());

                for (Group group : subGroups) {
                    list.addAll(getChildrenShops(group, reqursive));
                }

                List<MiddleServer> middleServers = middleServerRepositoryService.findByParentCode(parentObject.getCode());
                List<String> middleServerCodes = new ArrayList<String>();

                for (MiddleServer middleServer : middleServers) {
                    middleServerCodes.add(middleServer.getCode());
                }

                // findByParentCodes fetches the shops of all the group's middle servers in one
                // query. With no middle servers the code list is empty.
                list.addAll(shopRepository.findByParentCodes(middleServerCodes));
            }
        } else if (parentObject instanceof MiddleServer) {
            list.addAll(shopRepository.findByParentCode(parentObject.getCode()));
        }

        return list;
    }

    /**
     * Lists the direct subgroups first, then, when recursive, appends the descendants of each
     * subgroup in turn.
     */
    private List<Group> getChildrenGroups(final Group parentObject, final boolean reqursive) {
        List<Group> list = new ArrayList<Group>();

        List<Group> subGroups = groupRepository.findByParentCode(parentObject.getCode());
        list.addAll(subGroups);

        if (reqursive) {
            for (Group group : subGroups) {
                list.addAll(getChildrenGroups(group, reqursive));
            }
        }

        return list;
    }

    /**
     * Applies the name filter with tree context; a null state or a blank name lets every element
     * through.
     */
    private boolean inTreeFilter(final IServerObject inputElement, final SummaryTablePageRecord state, final String clusterId) {
        if (state == null) {
            return true;
        }

        if (StringUtils.isBlank(state.getName())) {
            return true;
        }

        // A shop also passes when its parent's name matches. Example: with name north, a shop
        // whose own name does not match still passes if getParent returns a group whose name
        // matches north.
        if (inputElement instanceof Shop) {
            return TreeElementsFilter.inFilterByName(inputElement, state.getName())
                    || TreeElementsFilter.inFilterByName(((Shop)inputElement).getParent(), state.getName());
        }

        // A middle server passes on its own name, or when at least one of its direct shops
        // survives the non-recursive listing.
        if (inputElement instanceof MiddleServer) {
            return TreeElementsFilter.inFilterByName(inputElement, state.getName())
                    || !getFilteredShops(inputElement.getCode(), state, false, clusterId).isEmpty();
        }

        // A group passes only through its descendants: its own name is not tested here, and the
        // recursive search runs inTreeFilter again on each descendant group.
        if (inputElement instanceof Group) {
            return !getFilteredObjectNoCash(inputElement.getCode(), state, true, clusterId).isEmpty();
        }

        // Devices and any other type are not restricted by this filter.
        return true;
    }
    
	/**
	 * Loads direct children through the WithoutParent queries, chosen by the parent's type, then
	 * links each child to parentObject in memory. Every child must implement IParentSetObject, or
	 * the cast in the linking loop throws ClassCastException. A null parent or a leaf yields an
	 * empty list.
	 */
	private List<IServerObject> getChildrenNonRecursive(final IParentObject parentObject, String clusterId) {
        List<IServerObject> list = new ArrayList<IServerObject>();

        if (parentObject instanceof Group) {

            for (Group group : groupRepository.findByParentCodeWithoutParent(parentObject.getCode())) {
                list.add(group);
            }

            for (Shop shop : shopRepository.findByParentCodeWithoutParent(parentObject.getCode())) {
                if (!isAllShop(shop)) {
                    list.add(shop);
                }
            }

            for (MiddleServer middleServer : middleServerRepositoryService.findByParentCodeWithoutParent(parentObject.getCode())) {
                list.add(middleServer);
            }
        } else if (parentObject instanceof MiddleServer) {
            for (Shop shop : shopRepository.findByParentCodeWithoutParent(parentObject.getCode())) {
                if (!isAllShop(shop)) {
                    list.add(shop);
                }
            }
        } else if (parentObject instanceof Shop) {
            for (Cash cash : cashRepository.findByParentCodeWithoutParent(parentObject.getCode())) {
                list.add(cash);
            }
            
            for (Scale scale : scaleRepository.findByParentCodeWithoutParent(parentObject.getCode())) {
                list.add(scale);
            }

            for (PricePrinter pricePrinter : pricePrinterRepository.findByParentCodeWithoutParent(parentObject.getCode())) {
                list.add(pricePrinter);
            }
            
            for (PriceChecker priceChecker : priceCheckerRepository.findByParentCodeWithoutParent(parentObject.getCode())) {
                list.add(priceChecker);
            }

            list.addAll(virtualCashRepository.findByParentCodeWithoutParent(parentObject.getCode()));
        }
        
        // With a non-empty clusterId, only children whose clusterId equals it are kept, and null
        // children are dropped; with an empty clusterId every child stays.
        if(StringUtils.isNotEmpty(clusterId) ){
        	list = Lists.newArrayList(Iterables.filter(list, item -> {
        		IServerObject input = item;
        		return input==null?false : StringUtils.equals(input.getClusterId(), clusterId);
        	}));
        }
        
        // хак для быстрого поиска по родителям
        for(IServerObject item : list){
        	((IParentSetObject)item).setParent(parentObject);
        }

        return list;
    }

	/**
	 * For a group, returns its direct subgroups, shops and middle servers, then, when recursive,
	 * the children of each. A shop expands to its cashes, scales, price printers, price checkers
	 * and virtual cashes. A middle server expands to its shops only, and its shops' devices are
	 * not added even when recursive. Unlike getChildrenNonRecursive, no cluster filter is applied
	 * and no parent is set.
	 */
	private List<IServerObject> getChildren(final IParentObject parentObject, final boolean reqursive) {
        List<IServerObject> list = new ArrayList<IServerObject>();

        if (parentObject instanceof Group) {
            List<Group> subGroups = groupRepository.findByParentCode(parentObject.getCode());
            list.addAll(subGroups);

            List<Shop> shops = shopRepository.findByParentCode(parentObject.getCode());
            list.addAll(shops);
            
            List<MiddleServer> middleServers = middleServerRepositoryService.findByParentCode(parentObject.getCode());
            list.addAll(middleServers);

            if (reqursive) {
                for (Group group : subGroups) {
                    list.addAll(getChildren(group, reqursive));
                }

                for (Shop shop : shops) {
                    list.addAll(getChildren(shop, reqursive));
                }

                for (MiddleServer middleServer : middleServers) {
                    list.addAll(getChildren(middleServer, reqursive));
                }
            }
        } else if (parentObject instanceof MiddleServer) {
            list.addAll(shopRepository.findByParentCode(parentObject.getCode()));
        } else if (parentObject instanceof Shop) {
            list.addAll(cashRepository.findByParentCode(parentObject.getCode()));
            list.addAll(scaleRepository.findByParentCode(parentObject.getCode()));
            list.addAll(pricePrinterRepository.findByParentCode(parentObject.getCode()));
            list.addAll(priceCheckerRepository.findByParentCode(parentObject.getCode()));
            list.addAll(virtualCashRepository.findByParentCode(parentObject.getCode()));
        }

        return list;
    }

	@Override
	public MiddleServer getParentMiddleServer(String elementId) {
		IServerObject element = this.getElementById(elementId);
		if(element == null){
			return null;
		}
		
		// The element's meldevexId names the server it belongs to. An empty id, a missing element
		// or a missing mode gives null.
		String serverId= element.getMeldevexId();
		
		MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();
		if(meldeVexMode!=null && StringUtils.isNotEmpty(serverId)){
		
	        // SINGLE has no middle tier and returns null. MIDDLE returns the middle server with
	        // that id. CENTRAL returns null for objects of the central server itself and the
	        // middle server otherwise. Example: in CENTRAL with own id c, an element tagged m2
	        // gives findOne of m2. A mode outside these three falls out of the switch to null.
	        switch (meldeVexMode.getHierarhyMode()) {
	        case SINGLE:
	        	return null;
	        case MIDDLE:
	        	return middleServerRepositoryService.findOne(serverId);
	        case CENTRAL:{
	        	if(serverId.equals(meldeVexMode.getMeldevexId())){
	        		return null;
	        	} else {
		        	return middleServerRepositoryService.findOne(serverId);
	        	}
	        }
	        }			
		}
		return null;
	}

	@Override
    public <T extends IServerObject>  List<T>  filterByMeldevexMode(List<T> input, MeldeVexMode meldeVexMode) {
        // CollectionUtils.filter removes rejected elements from input in place, so input must be
        // modifiable and the same list is returned. A null meldeVexMode is not handled.
        switch (meldeVexMode.getHierarhyMode()) {
        case CENTRAL:{
        	CollectionUtils.filter(input, object -> {
        		T exchangeable = (T)object;
			    
			    // центр оставляет категории, мидл-серверы и объекты своего сервера
			    return exchangeable != null && (
			            exchangeable instanceof Category ||
			            exchangeable instanceof MiddleServer ||
			            StringUtils.equals(exchangeable.getMeldevexId(), meldeVexMode.getMeldevexId()));
			    });
        	return input;
        }
        case SINGLE:{
            return input;
        }
        case MIDDLE:{
        	// MIDDLE keeps this server's objects, any object coded All, and categories; unlike
        	// CENTRAL, it drops middle servers tagged with other ids. Example: with meldevexId m1,
        	// a cash tagged m2 is dropped and one tagged m1 is kept.
        	CollectionUtils.filter(input, object -> {
        		T exchangeable = (T)object;
        		
        		return exchangeable != null && ((StringUtils.equals(exchangeable.getMeldevexId(), meldeVexMode.getMeldevexId()) || StringUtils.equals(exchangeable.getCode(), "All"))  ||     	            
        	            object instanceof Category);	            
        	    });
            return input;
        }
        }

        // Only a mode not handled above gets here; the input is left unmodified and an empty list
        // is returned.
        log.warn("Wrong cashservermode: {}, exchanges not added!", meldeVexMode.getHierarhyMode());

        return Collections.emptyList();
    }

    /**
     * Gathers cashes, middle servers, scales, price printers, price checkers and virtual cashes
     * into one modifiable list, which filterByMeldevexMode trims in place for the current mode.
     * Shops and categories are not included.
     */
    public List<Exchangeable> getExchangables() {
        List<Exchangeable> exchangeables = new ArrayList<Exchangeable>();

        exchangeables.addAll(cashRepository.findAll());
        exchangeables.addAll(middleServerRepositoryService.findAll());
        exchangeables.addAll(scaleRepository.findAll());
        exchangeables.addAll(pricePrinterRepository.findAll());
        exchangeables.addAll(priceCheckerRepository.findAll());
        exchangeables.addAll(virtualCashRepository.findAll());

        return filterByMeldevexMode(exchangeables, meldeVexModeExtendedRepository.getMeldeVexMode());
    }

    /**
     * Gathers shops, middle servers and categories and trims them the same way; middle servers
     * appear both here and in getExchangables.
     */
    @Override
    public List<Unloadable> getUnloadables() {
        List<Unloadable> unloadables = new ArrayList<Unloadable>();

        unloadables.addAll(shopRepository.findAll());
        unloadables.addAll(middleServerRepositoryService.findAll());
        unloadables.addAll(categoryRepository.findAll());

        return filterByMeldevexMode(unloadables, meldeVexModeExtendedRepository.getMeldeVexMode());
    }
    
    public List<SummaryTablePageRecord> getSummaryRecords(SummaryTablePageRecord state, String clusterId, String middleId){
    	throw new IllegalStateException("Not implemented yet");
    }
    
    /**
     * Builds one summary row for a device; a null argument gives an empty record rather than null.
     */
    public SummaryTablePageRecord fillSummary(final Exchangeable cash, final boolean useSales) {
        final SummaryTablePageRecord pageRecord = new SummaryTablePageRecord();

        if (cash != null) {
            // Without a parent, the shop title and shop code both read Unknown.
            pageRecord.setShopTitle(cash.getParent() == null ? "Unknown" : cash.getParent().getTitle());
            pageRecord.setShopCode(cash.getParent() == null ? "Unknown" : cash.getParent().getCode());
            pageRecord.setCashTitle(cash.getTitle());
            pageRecord.setCashCode(cash.getCode());
            pageRecord.setCashIp(cash.getIp());

            // Each info block is a new CashInfoData, so no two columns share one object. The
            // dictionary block carries both the last load start and the status.
            CashInfoData cashInfo = new CashInfoData();
            cashInfo.setLastLoad(cashInfoDictionaryRepository.getLastLoadStart(cash));
            cashInfo.setStatus(cashInfoDictionaryRepository.getStatus(cash));
            pageRecord.setDictionaryLastUpload(cashInfo);
            cashInfo = new CashInfoData();
            // The last connection is taken from the parent shop's last completed task date, not
            // from the device, and the parent is passed even when it is null.
            cashInfo.setLastLoad(shopInfoRepository.getLastCompletedTasksDate(cash.getParent()));
            pageRecord.setLastConnection(cashInfo);

            // The sales columns are filled only when useSales is set; otherwise they stay as the
            // new record left them.
            if (useSales) {
                cashInfo = new CashInfoData();
                cashInfo.setLastLoad(cashInfoSalesRepository.getLastLoadStart(cash));
                cashInfo.setStatus(cashInfoSalesRepository.getStatus(cash));
                pageRecord.setSalesLastLoad(cashInfo);
                cashInfo = new CashInfoData();
                cashInfo.setLastLoad(saleInfoRepository.getLastDocumentDate(cash));
                pageRecord.setLastSaleDate(cashInfo);
            }
        }

        return pageRecord;
    }
    

	/**
	 * Replaces the injected TreeElementsFilter; every later recursive or All listing uses the new
	 * one.
	 */
	public void setFilter(TreeElementsFilter filter) {
		this.filter = filter;
	}
    
    /**
     * Same two-path shape as getFilteredCashes, keeping Scale instances. The recursive path
     * reaches scales only through getChildren, so from a group it misses scales under shops that
     * belong to a middle server.
     */
    @Override
    public List<Scale> getFilteredScales(final String code, final SummaryTablePageRecord pageRecord , final Boolean reqursive,
            final String clusterId) {
        List<Scale> cashes = new ArrayList<Scale>();
        
        IParentObject element = getParentElementById(code);

        if (BooleanUtils.isTrue(reqursive)) {
            if (element != null) {
                for (IServerObject child : getChildren(element, reqursive)) {
                    if (child instanceof Scale && filter.inFilter(child, pageRecord, clusterId)) {
                        cashes.add((Scale)child);
                    }
                }
            }
        } else {
        	for(IServerObject object: getFilteredObjects(element, pageRecord, clusterId)){
        		if(object instanceof Scale){
                    cashes.add((Scale)object);        			
        		}
        	}
        }
        
        Collections.sort(cashes, new TitleComparator());
        return cashes;
    }

      /**
       * Same two-path shape as getFilteredCashes, keeping PricePrinter instances and sorting them
       * by title.
       */
      @Override
      public List<PricePrinter> getFilteredPricePrinters(final String code, final SummaryTablePageRecord state, final Boolean reqursive,
              final String clusterId) {
          List<PricePrinter> pricePrinters = new ArrayList<PricePrinter>();
          
          IParentObject element = getParentElementById(code);

          if (BooleanUtils.isTrue(reqursive)) {
              if (element != null) {
                  for (IServerObject child : getChildren(element, reqursive)) {
                      if (child instanceof PricePrinter && filter.inFilter(child, state, clusterId)) {
                          pricePrinters.add((PricePrinter)child);
                      }
                  }
              }
          } else {
          	for(IServerObject object: getFilteredObjects(element, state, clusterId)){
          		if(object instanceof PricePrinter){
          			pricePrinters.add((PricePrinter)object);        			
          		}
          	}
          }

          Collections.sort(pricePrinters, new TitleComparator());
          return pricePrinters;
      }

      /**
       * Same two-path shape as getFilteredCashes, keeping PriceChecker instances and sorting them
       * by title.
       */
      @Override
      public List<PriceChecker> getFilteredPriceCheckers(final String code, final SummaryTablePageRecord state, final Boolean reqursive,
              final String clusterId) {
          List<PriceChecker> priceCheckers = new ArrayList<PriceChecker>();

          IParentObject element = getParentElementById(code);

          if (BooleanUtils.isTrue(reqursive)) {
              if (element != null) {
                  for (IServerObject child : getChildren(element, reqursive)) {
                      if (child instanceof PriceChecker && filter.inFilter(child, state, clusterId)) {
                          priceCheckers.add((PriceChecker)child);
                      }
                  }
              }
          } else {
          	for(IServerObject object: getFilteredObjects(element, state, clusterId)){
          		if(object instanceof PriceChecker){
          			priceCheckers.add((PriceChecker)object);        			
          		}
          	}
          }

          Collections.sort(priceCheckers, new TitleComparator());
          return priceCheckers;
      }
   

    /**
     * Counts endpoints linked to a category: a ReferenceIdFilter is stored under the key
     * categories and, outside SINGLE mode, a StringFilter on meldevexId limits the count to this
     * server's objects. The mode returned by the repository must not be null.
     */
    public Long getEndpointsCountWithCategory(final String categoryId) {

        Multimap<String, AbstractFilter> filters = ArrayListMultimap.create();

        filters.put("categories", new ReferenceIdFilter().addReferenceId(categoryId));
        
        MeldeVexMode serverMode = meldeVexModeExtendedRepository.getMeldeVexMode();
        
        if(serverMode.getHierarhyMode()!=MeldeVexMode.HierarhyMode.SINGLE){
	        filters.put("meldevexId", new StringFilter().addValuesItem(serverMode.getMeldevexId()));
        }

        return Long.valueOf(countChildrenWithFilters(filters));
    }

    /**
     * Sums the counts of cashes, price checkers, price printers, scales, virtual cashes and middle
     * servers under the same filter map; shops and categories are not counted. The int sum is
     * wrapped in a Long by the caller.
     */
    private int countChildrenWithFilters(final Multimap<String, AbstractFilter> filters) {
        return cashRepository.count(filters) + priceCheckerRepository.count(filters) + pricePrinterRepository.count(filters)
                + scaleRepository.count(filters) + virtualCashRepository.count(filters) + middleServerRepositoryService.count(filters);
    }
     
}
