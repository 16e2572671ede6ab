/*
 * Presents menus, menu items, actions and action parameters, kept in separate repositories, as one
 * tree of TreeMenuItem nodes typed MENU, SUB_MENU or ACTION. A CmAction opens a menu when its
 * command code equals the id of the CommandOperation named COMMAND_MENU, and its ActionParameter's
 * value holds the code of the menu it opens. A MenuItem places an action inside a parent menu.
 * Root menus are menu-opening actions that no menu item refers to, while a query with a pk filter
 * lists the children of one menu. Saves, deletes and reorders write straight through to the
 * underlying repositories, and deleting a submenu walks its children recursively.
 */
package su.obvaza.meldevex.dao.custom;

import com.google.common.collect.Multimap;
import com.mongodb.DBObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.apache.commons.lang3.NotImplementedException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.ActionParameterRepository;
import su.obvaza.meldevex.dao.CmActionRepository;
import su.obvaza.meldevex.dao.MenuItemRepository;
import su.obvaza.meldevex.dao.MenuRepository;
import su.obvaza.meldevex.dao.domain.ActionParameter;
import su.obvaza.meldevex.dao.domain.CmAction;
import su.obvaza.meldevex.dao.domain.CommandOperation;
import su.obvaza.meldevex.dao.domain.Menu;
import su.obvaza.meldevex.dao.domain.MenuItem;
import su.obvaza.meldevex.dao.domain.TreeMenuItem;
import su.obvaza.meldevex.dao.domain.TreeMenuItemPK;

@Component
@Qualifier(value = "treeMenuItemRepository")
public class TreeMenuItemRepositoryImpl implements PagingAndSortingRepository<TreeMenuItem, TreeMenuItemPK>, ObjectRepositoryCustom<TreeMenuItem, TreeMenuItemPK> {
    private static final Logger log = LoggerFactory.getLogger(TreeMenuItemRepositoryImpl.class);

    /**
     * Name of the CommandOperation whose id marks a CmAction as one that opens a menu; it is
     * looked up by this name on every call of loadCommandMenu.
     */
    private static final String COMMAND_MENU = "COMMAND_MENU";
    /**
     * Field names used as filter keys in FilterBuilder queries against the underlying custom
     * repositories.
     */
    private static final String MENU_ITEM_OREDER_NAME = "menuItemOrder";
    private static final String CM_ACTION_CODE_NAME = "cmActionCode";
    private static final String COMMAND_CODE_NAME = "commandCode";
    private static final String MENU_CODE_NAME = "menuCode";
    private static final String METHOD_NOT_SUPPORTED = "Method not supported";

    /**
     * Logged when an action has several parameters; the callers then use the first one.
     */
    private static final String ACTION_PARAMETER_WITH_CM_ACTION_CODE_GREATER_THAN_ONE = "ActionParameter with cmActionCode = {} > 1";

    /**
     * The custom repositories serve filtered find, count and order updates. The plain repositories
     * below serve findOne, save and delete by id.
     */
    @Autowired
    @Qualifier(value = "menuCustomRepository")
    private ObjectRepositoryCustom<Menu, String> menuCustomRepository;
    @Autowired
    private MenuRepository menuRepository;

    @Autowired
    @Qualifier(value = "menuItemCustomRepository")
    private ObjectRepositoryCustom<MenuItem, String> menuItemCustomRepository;
    @Autowired
    private MenuItemRepository menuItemRepository;

    @Autowired
    @Qualifier(value = "cmActionCustomRepository")
    private ObjectRepositoryCustom<CmAction, Integer> cmActionCustomRepository;
    @Autowired
    private CmActionRepository cmActionRepository;

    @Autowired
    @Qualifier(value = "actionParameterCustomRepository")
    private ObjectRepositoryCustom<ActionParameter, Integer> actionParameterCustomRepository;
    @Autowired
    private ActionParameterRepository actionParameterRepository;

    @Autowired
    @Qualifier(value = "commandOperationCustomRepository")
    private ObjectRepositoryCustom<CommandOperation, Integer> commandOperationCustomRepository;

    /**
     * Dispatches on menu type: MENU saves a menu and its opening action, SUB_MENU does that and
     * also adds a menu item in the parent menu, and ACTION adds only a menu item. Any other type
     * saves nothing and returns null.
     */
    @Override
    @Transactional
    public TreeMenuItem save(TreeMenuItem entity) {
        log.debug("Save treeMenuItem {}", entity);
        switch (entity.getMenuType()) {
            case MENU:
                return saveRootMenu(entity);
            case SUB_MENU:
                return createSubmenu(entity);
            case ACTION:
                return createAction(entity);
            default:
                return null;
        }
    }

    /**
     * Rebuilds a node from its key by loading whichever of menu, action and menu item have codes,
     * then infers the type. The checks run in order and a later one overwrites an earlier type.
     * With menuCode and cmActionCode only, a menu-opening action gets MENU if no item refers to
     * it. With menuItemCode set the type is ACTION. With all three codes set the type ends as
     * SUB_MENU.
     */
    @Override
    public TreeMenuItem findOne(TreeMenuItemPK pk) {
        log.debug("Find one treeMenuItem by pk {}", pk);

        TreeMenuItem treeMenuItem = new TreeMenuItem();
        treeMenuItem.setPk(pk);

        if (!StringUtils.isEmpty(pk.getMenuCode())) {
            Menu menu = menuRepository.findOne(pk.getMenuCode());
            treeMenuItem.setMenu(menu);
        }
        if (!StringUtils.isEmpty(pk.getCmActionCode())) {
            // cmActionCode is held as a string in the key, so a non-numeric value makes
            // Integer.valueOf throw NumberFormatException.
            CmAction cmAction = cmActionRepository.findOne(Integer.valueOf(pk.getCmActionCode()));
            treeMenuItem.setCmAction(cmAction);

            // a menu command that no menu item refers to is a root menu
            CommandOperation commandMenu = getCommandMenu();
            if (cmAction != null && commandMenu.getId().equals(cmAction.getCommandCode())) {
                if (menuItemCustomRepository.count(new FilterBuilder()
                        .add("cmActionCode", pk.getCmActionCode())
                        .build()) == 0) {
                    treeMenuItem.setMenuType(TreeMenuItem.MenuTypeEnum.MENU);
                }
            }
        }
        if (!StringUtils.isEmpty(pk.getMenuItemCode())) {
            MenuItem menuItem = menuItemRepository.findOne(pk.getMenuItemCode());
            treeMenuItem.setMenuItem(menuItem);

            // May be overwritten just below when the key also has a menu code and an action code.
            treeMenuItem.setMenuType(TreeMenuItem.MenuTypeEnum.ACTION);
        }
        if (!ObjectUtils.isEmpty(pk.getMenuCode()) && !ObjectUtils.isEmpty(pk.getMenuItemCode()) && !ObjectUtils.isEmpty(pk.getCmActionCode())) {
            treeMenuItem.setMenuType(TreeMenuItem.MenuTypeEnum.SUB_MENU);
        }

        return treeMenuItem;
    }

    @Override
    public boolean exists(TreeMenuItemPK pk) {
        log.debug("Exist treeMenuItem by pk {}", pk);

        if (!StringUtils.isEmpty(pk.getMenuCode()) && !StringUtils.isEmpty(pk.getMenuItemCode()) && !StringUtils.isEmpty(pk.getCmActionCode())) {
            Menu menu = menuRepository.findOne(pk.getMenuCode());
            MenuItem menuItem = menuItemRepository.findOne(pk.getMenuItemCode());
            CmAction cmAction = cmActionRepository.findOne(Integer.valueOf(pk.getCmActionCode()));
            if (!ObjectUtils.isEmpty(menu) && !ObjectUtils.isEmpty(menuItem) && !ObjectUtils.isEmpty(cmAction)) {
                return true;
            }
        }
        if (!StringUtils.isEmpty(pk.getMenuCode()) && !StringUtils.isEmpty(pk.getCmActionCode())) {
            Menu menu = menuRepository.findOne(pk.getMenuCode());
            CmAction cmAction = cmActionRepository.findOne(Integer.valueOf(pk.getCmActionCode()));
            if (!ObjectUtils.isEmpty(menu) && !ObjectUtils.isEmpty(cmAction)) {
                return true;
            }
        }
        if (!StringUtils.isEmpty(pk.getMenuItemCode()) && !StringUtils.isEmpty(pk.getCmActionCode())) {
            MenuItem menuItem = menuItemRepository.findOne(pk.getMenuItemCode());
            CmAction cmAction = cmActionRepository.findOne(Integer.valueOf(pk.getCmActionCode()));
            if (!ObjectUtils.isEmpty(menuItem) && !ObjectUtils.isEmpty(cmAction)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public long count() {
        log.debug("Count root elements");
        // The lambda below cannot reassign a local, so the running total is held in an
        // AtomicReference.
        AtomicReference<Integer> count = new AtomicReference<>(0);

        CommandOperation commandMenu = getCommandMenu();
        List<CmAction> cmActions = cmActionCustomRepository.find(new FilterBuilder()
                .add(COMMAND_CODE_NAME, commandMenu.getId().toString())
                .build(), ObjectConverterType.SHORT);

        cmActions.forEach(cmAction -> {
            List<MenuItem> menuItems = menuItemCustomRepository.find(new FilterBuilder()
                    .add(CM_ACTION_CODE_NAME, cmAction.getCmActionCode().toString())
                    .build(), ObjectConverterType.SHORT);

            if (CollectionUtils.isEmpty(menuItems)) {
                count.updateAndGet(v -> v + (isCorrectSubMenu(cmAction.getCmActionCode()) ? 1 : 0));
            }
        });

        return count.get();
    }

    @Override
    public void delete(TreeMenuItemPK pk) {
        log.debug("Delete TreeMenuItem by pk {}", pk);
        if (!StringUtils.isEmpty(pk.getMenuCode())) {
            deleteSubMenu(pk.getMenuCode());
        } else if (!StringUtils.isEmpty(pk.getMenuItemCode())) {
            deleteAction(pk.getMenuItemCode());
        }
    }

    @Override
    public void delete(TreeMenuItem entity) {
        log.debug("Delete treeMenuItem {}", entity);
        // MENU and SUB_MENU nodes are both removed by menu code, with the full recursive cleanup.
        // ACTION removes only its menu item. Other types fall through and delete nothing.
        switch (entity.getMenuType()) {
            case MENU:
            case SUB_MENU:
                deleteSubMenu(entity.getMenu().getMenuCode());
                break;
            case ACTION:
                deleteAction(entity.getMenuItem().getMenuItemCode());
                break;
        }
    }


    /**
     * With no "pk" filter, returns one MENU node per root menu. With a "pk" filter holding one
     * menu code, returns that menu's children: SUB_MENU nodes for items that open another menu,
     * ACTION nodes for the rest. Menu items without an action code are left out.
     */
    @Override
    public List<TreeMenuItem> findByFiltersWithPagingAndSorting(Multimap<String, AbstractFilter> filters, Collection<TreeMenuItemPK> filteredIds, Integer firstObjNum, Integer pageSize, Sort sort, ObjectConverterType returnFullObject) {
        log.info("Find by filters {} treeMenuItem", filters);
        List<TreeMenuItem> items = new ArrayList<>();

        Collection<AbstractFilter> abstractFilters = filters.get("pk");
        CommandOperation commandMenu = getCommandMenu();

        if (CollectionUtils.isEmpty(abstractFilters)) {
            List<CmAction> cmActions = cmActionCustomRepository.find(new FilterBuilder()
                    .add(COMMAND_CODE_NAME, commandMenu.getId().toString())
                    .build(), ObjectConverterType.SHORT);

            cmActions.forEach(cmAction -> {
                List<MenuItem> menuItems1 = menuItemCustomRepository.find(new FilterBuilder()
                        .add(CM_ACTION_CODE_NAME, cmAction.getCmActionCode().toString())
                        .build(), ObjectConverterType.SHORT);

                if (CollectionUtils.isEmpty(menuItems1)) {
                    loadSubMenu(cmAction, items, null, TreeMenuItem.MenuTypeEnum.MENU);
                }
            });
        } else {
            // Only the first "pk" filter is read, and it must be a StringFilter or the cast throws
            // ClassCastException.
            StringFilter filter = (StringFilter) ((List) abstractFilters).get(0);
            if (filter.getValues().size() > 1) {
                throw new IllegalArgumentException("Menu code must be one");
            }
            String menuCode = filter.getValues().iterator().next();

            List<MenuItem> menuItems = menuItemCustomRepository.find(new FilterBuilder()
                    .add(MENU_CODE_NAME, menuCode)
                    .build(), ObjectConverterType.SHORT);

            menuItems.forEach(menuItem -> {
                if (menuItem.getCmActionCode() != null) {
                    List<CmAction> cmActions1 = cmActionCustomRepository.find(new FilterBuilder()
                            .add("cmActionCode", menuItem.getCmActionCode().toString())
                            .build(), ObjectConverterType.SHORT);

                    // placeholder action for a menu item whose action is missing
                    CmAction cmAction = cmActions1.stream().findFirst().orElseGet(() -> {
                        CmAction notFoundAction = new CmAction();
                        notFoundAction.setCmActionName("<Связанного действия не найдено>");
                        notFoundAction.setLogMode(0);
                        notFoundAction.setNotShowInServiceMenu(0);
                        notFoundAction.setCmActionCode(menuItem.getCmActionCode());
                        return notFoundAction;
                    });

                    // A child whose action is a menu command becomes a SUB_MENU node. loadSubMenu
                    // adds it only if the menu named by the action's parameter exists.
                    if (!StringUtils.isEmpty(cmAction.getCommandCode()) && cmAction.getCommandCode().equals(commandMenu.getId())) {
                        loadSubMenu(cmAction, items, menuItem, TreeMenuItem.MenuTypeEnum.SUB_MENU);
                    } else {
                        TreeMenuItem action = new TreeMenuItem();

                        action.setOrder(menuItem.getMenuItemOrder());
                        action.setCmAction(cmAction);
                        action.setMenuItem(menuItem);
                        action.setMenuType(TreeMenuItem.MenuTypeEnum.ACTION);

                        // ACTION keys carry the menu item code and action code but no menu code,
                        // which is what findOne and delete use to tell them apart.
                        TreeMenuItemPK pk = new TreeMenuItemPK();
                        pk.setMenuItemCode(menuItem.getMenuItemCode());
                        pk.setCmActionCode(cmAction.getCmActionCode().toString());
                        action.setPk(pk);

                        items.add(action);
                    }
                }
            });
        }

        return items;
    }

    @Override
    public int countByFilters(Multimap<String, AbstractFilter> filters, Collection<TreeMenuItemPK> filteredIds) {
        log.info("Count by filter");
        AtomicReference<Integer> count = new AtomicReference<>(0);

        Collection<AbstractFilter> abstractFilters = filters.get("pk");
        CommandOperation commandMenu = getCommandMenu();
        if (CollectionUtils.isEmpty(abstractFilters)) {
            List<CmAction> cmActions = cmActionCustomRepository.find(new FilterBuilder()
                    .add(COMMAND_CODE_NAME, commandMenu.getId().toString())
                    .build(), ObjectConverterType.SHORT);

            cmActions.forEach(cmAction -> {
                List<MenuItem> menuItems1 = menuItemCustomRepository.find(new FilterBuilder()
                        .add(CM_ACTION_CODE_NAME, cmAction.getCmActionCode().toString())
                        .build(), ObjectConverterType.SHORT);

                if (CollectionUtils.isEmpty(menuItems1)) {
                    count.updateAndGet(v -> v + (isCorrectSubMenu(cmAction.getCmActionCode()) ? 1 : 0));
                }

            });
        } else {
            StringFilter filter = (StringFilter) ((List) abstractFilters).get(0);
            List<MenuItem> menuItems = menuItemCustomRepository.find(new FilterBuilder()
                    .add(MENU_CODE_NAME, filter.getValues())
                    .build(), ObjectConverterType.SHORT);

            menuItems.forEach(menuItem -> {

                if (menuItem.getCmActionCode() != null) {
                    List<CmAction> cmActions1 = cmActionCustomRepository.find(new FilterBuilder()
                            .add("cmActionCode", menuItem.getCmActionCode().toString())
                            .build(), ObjectConverterType.SHORT);

                    // A missing action gives an empty CmAction with no command code, so the item
                    // falls through and counts as one action, matching the placeholder that the
                    // find method lists.
                    CmAction cmAction = cmActions1.stream().findFirst().orElseGet(CmAction::new);

                    if (!ObjectUtils.isEmpty(cmAction.getCommandCode()) && cmAction.getCommandCode().equals(commandMenu.getId())) {
                        // cmActions1 is known to be non-empty here, because a command code was
                        // only found on its first element.
                        count.updateAndGet(v -> v + (isCorrectSubMenu(cmActions1.get(0).getCmActionCode()) ? 1 : 0));
                        return;
                    }
                    count.updateAndGet(v -> v + 1);
                }
            });
        }
        return count.get();
    }

    @Override
    public int update(Collection<TreeMenuItemPK> filteredIds, TreeMenuItem object, List<String> updateFields) {
        log.debug("Update TreeMenuItem {}", object);
        int update = 0;
        switch (object.getMenuType()) {
            case MENU: {
                menuRepository.save(object.getMenu());

                cmActionRepository.save(object.getCmAction());

                update++;
            }
            break;
            case SUB_MENU: {
                menuRepository.save(object.getMenu());

                menuItemRepository.save(object.getMenuItem());

                cmActionRepository.save(object.getCmAction());

                update++;
            }
            break;
            case ACTION: {
                menuItemRepository.save(object.getMenuItem());

                update++;
            }
            break;
        }
        return update;
    }

    /**
     * Saves a menu-opening action for menuCode and makes sure one ActionParameter links it to that
     * menu. If some menu action already has a parameter with this menu code, that action's code is
     * reused, so the save overwrites it rather than adding a second action for the same menu.
     */
    public CmAction saveCmAction(CmAction action, String menuCode) {
        // loadCommandMenu is used directly here, so a missing command operation yields null rather
        // than the IllegalArgumentException from getCommandMenu.
        CommandOperation commandMenu = loadCommandMenu();

        List<String> actionCodes = cmActionCustomRepository.find(new FilterBuilder()
                .add(COMMAND_CODE_NAME, commandMenu.getId().longValue(), commandMenu.getId().longValue())
                .build(), ObjectConverterType.SHORT).stream().map(e -> e.getCmActionCode().toString()).collect(Collectors.toList());

        // reuse the menu action already pointing at this menu, if any
        Optional<ActionParameter> optional = actionParameterCustomRepository.find(new FilterBuilder()
                .add(CM_ACTION_CODE_NAME, actionCodes)
                .add("parameterValue", menuCode)
                .build(), ObjectConverterType.SHORT).stream().findAny();

        if (optional.isPresent()) {
            action.setCmActionCode(optional.get().getCmActionCode());
        }
        // The action must be saved before a new parameter is built, because the parameter takes
        // its action code from the returned entity.
        final CmAction cmAction = cmActionRepository.save(action);

        if (!optional.isPresent()) {
            ActionParameter actionParameter = new ActionParameter();
            actionParameter.setCmActionCode(cmAction.getCmActionCode());

            // The new parameter takes the current highest parameter order of the action, which is
            // 0 when the action has no parameters.
            Integer maxOrder = gerMaxOrderActionParameterBycmActionCode(cmAction.getCmActionCode());
            actionParameter.setParameterOrder(maxOrder);
            actionParameter.setParameterValue(menuCode);
            actionParameter.setCmActionCode(cmAction.getCmActionCode());

            actionParameterRepository.save(actionParameter);
        }
        return cmAction;
    }

    /**
     * This and the other bulk or unfiltered operations below throw NotImplementedException. The
     * tree is reached only through single-node saves, deletes and the filtered queries above.
     */
    @Override
    public void delete(Iterable<? extends TreeMenuItem> entities) {
        throw new NotImplementedException(METHOD_NOT_SUPPORTED);
    }

    @Override
    public void deleteAll() {
        throw new NotImplementedException(METHOD_NOT_SUPPORTED);
    }

    @Override
    public Iterable<TreeMenuItem> findAll() {
        throw new NotImplementedException(METHOD_NOT_SUPPORTED);
    }

    @Override
    public Iterable<TreeMenuItem> findAll(Iterable<TreeMenuItemPK> strings) {
        throw new NotImplementedException(METHOD_NOT_SUPPORTED);
    }

    @Override
    public Iterable<TreeMenuItem> findAll(Sort sort) {
        throw new NotImplementedException(METHOD_NOT_SUPPORTED);
    }

    @Override
    public Page<TreeMenuItem> findAll(Pageable pageable) {
        throw new NotImplementedException(METHOD_NOT_SUPPORTED);
    }

    @Override
    public <S extends TreeMenuItem> Iterable<S> save(Iterable<S> entities) {
        throw new NotImplementedException(METHOD_NOT_SUPPORTED);
    }

    /**
     * Saves the menu first so its code is known, then marks the given action as a menu command and
     * links it to that menu through saveCmAction. The element is returned with the saved action,
     * and createSubmenu builds on it.
     */
    private TreeMenuItem saveRootMenu(TreeMenuItem element) {
        Menu menu = menuRepository.save(element.getMenu());
        CommandOperation commandMenu = getCommandMenu();
        CmAction cmAction = element.getCmAction();
        cmAction.setCommandCode(commandMenu.getId());
        cmAction = saveCmAction(cmAction, menu.getMenuCode());
        element.setCmAction(cmAction);
        return element;
    }

    /**
     * Besides the menu and its action, adds a menu item to the parent menu named by the item's
     * menu code. The item is placed after the last existing item and points at the new action. For
     * example, siblings ordered 2 and 7 give the new item order 8.
     */
    private TreeMenuItem createSubmenu(TreeMenuItem element) {
        TreeMenuItem treeMenuItem = saveRootMenu(element);
        Integer maxOrder = gerMaxOrderByMenuCode(element.getMenuItem().getMenuCode());
        MenuItem menuItem = element.getMenuItem();

        menuItem.setMenuItemOrder(maxOrder + 1);
        // Uses the action code from saveRootMenu, which may be an existing action's code that was
        // reused for this menu.
        menuItem.setCmActionCode(element.getCmAction().getCmActionCode());
        menuItemRepository.save(menuItem);
        return treeMenuItem;
    }

    private TreeMenuItem createAction(TreeMenuItem element) {
        // Places the item last in its parent menu. An empty menu gives max 0, so the first item
        // gets order 1.
        Integer maxOrder = gerMaxOrderByMenuCode(element.getMenuItem().getMenuCode());
        MenuItem menuItem = element.getMenuItem();

        menuItem.setMenuItemOrder(maxOrder + 1);
        menuItemRepository.save(menuItem);
        return element;
    }


    /**
     * Highest menuItemOrder among the items of one menu, or 0 when the menu has none.
     */
    private int gerMaxOrderByMenuCode(String parentMenuCode) {
        List<MenuItem> items = menuItemCustomRepository.find(new FilterBuilder()
                .add(MENU_CODE_NAME, parentMenuCode)
                .build(), ObjectConverterType.SHORT);

        OptionalInt maxOrder = items.stream().mapToInt(MenuItem::getMenuItemOrder).max();

        return maxOrder.orElse(0);
    }

    /**
     * Highest parameterOrder among one action's parameters, or 0 when there are none.
     */
    private int gerMaxOrderActionParameterBycmActionCode(Integer cmActionCode) {
        List<ActionParameter> parameters = actionParameterCustomRepository.find(new FilterBuilder()
                .add(CM_ACTION_CODE_NAME, cmActionCode.toString())
                .build(), ObjectConverterType.SHORT);

        OptionalInt maxOrder = parameters.stream().mapToInt(ActionParameter::getParameterOrder).max();

        return maxOrder.orElse(0);
    }

    /**
     * Adds one node for the menu opened by cmAction, found through the action's first parameter.
     * menuItem is null for roots, which gives order 0 and a key with no menu item code. If no menu
     * matches the parameter value, the node is skipped and an error is logged.
     */
    private void loadSubMenu(CmAction cmAction, List<TreeMenuItem> items, MenuItem menuItem, TreeMenuItem.MenuTypeEnum typeEnum) {
        List<ActionParameter> parameters = actionParameterCustomRepository.find(new FilterBuilder()
                .add(CM_ACTION_CODE_NAME, cmAction.getCmActionCode().toString())
                .build(), ObjectConverterType.SHORT);

        if (parameters.size() > 1)
            log.warn(ACTION_PARAMETER_WITH_CM_ACTION_CODE_GREATER_THAN_ONE, cmAction.getCmActionCode());

        // get(0) throws IndexOutOfBoundsException when the action has no parameters.
        ActionParameter actionParameter = parameters.get(0);
        if (!ObjectUtils.isEmpty(actionParameter)) {
            List<Menu> menus = menuCustomRepository.find(new FilterBuilder()
                    .add(MENU_CODE_NAME, actionParameter.getParameterValue())
                    .build(), ObjectConverterType.SHORT);
            if (!CollectionUtils.isEmpty(menus)) {
                TreeMenuItem treeMenuItem = new TreeMenuItem();
                Menu menu = menus.get(0);

                treeMenuItem.setOrder(!ObjectUtils.isEmpty(menuItem) ? menuItem.getMenuItemOrder() : 0);
                treeMenuItem.setCmAction(cmAction);
                treeMenuItem.setMenu(menu);
                treeMenuItem.setMenuType(typeEnum);
                treeMenuItem.setMenuItem(menuItem);

                TreeMenuItemPK pk = new TreeMenuItemPK();
                pk.setMenuCode(menu.getMenuCode());
                pk.setCmActionCode(cmAction.getCmActionCode().toString());
                pk.setMenuItemCode(!ObjectUtils.isEmpty(menuItem) ? menuItem.getMenuItemCode() : null);
                treeMenuItem.setPk(pk);

                items.add(treeMenuItem);
            } else {
                log.error("Not found menu with code: {}", actionParameter.getParameterValue());
            }
        }
    }

    /**
     * Removes a menu and everything under it. Each child that opens a submenu is removed by
     * recursing into that submenu's code. Each plain child has only its menu item deleted. Then
     * every menu command that opens this menu is removed, along with its parameter and each menu
     * item referring to it, which includes the item in the parent menu. The menu itself is deleted
     * last.
     */
    private void deleteSubMenu(String menuCode) {
        List<MenuItem> menuItems = menuItemCustomRepository.find(new FilterBuilder()
                .add(MENU_CODE_NAME, menuCode)
                .build(), ObjectConverterType.SHORT);

        // nested submenus are removed recursively, plain actions directly
        menuItems.forEach(menuItem -> {
            // The command menu is looked up again for each child, one query per item.
            CommandOperation commandMenu = getCommandMenu();

            List<CmAction> cmActions = cmActionCustomRepository.find(new FilterBuilder()
                    .add(CM_ACTION_CODE_NAME, menuItem.getCmActionCode().toString())
                    .build(), ObjectConverterType.SHORT);

            // get(0) throws IndexOutOfBoundsException when the item's action cannot be found.
            CmAction cmAction = cmActions.get(0);

            if (!ObjectUtils.isEmpty(cmAction.getCommandCode()) && cmAction.getCommandCode().equals(commandMenu.getId())) {
                List<ActionParameter> parameters1 = actionParameterCustomRepository.find(new FilterBuilder()
                        .add(CM_ACTION_CODE_NAME, cmAction.getCmActionCode().toString())
                        .build(), ObjectConverterType.SHORT);
                if (parameters1.size() > 1)
                    log.warn(ACTION_PARAMETER_WITH_CM_ACTION_CODE_GREATER_THAN_ONE, cmAction.getCmActionCode());
                ActionParameter actionParameter = parameters1.get(0);
                // The recursive call deletes the nested submenu's opening action, parameter and
                // referring items, including the item in this menu, so this branch does not delete
                // that item itself.
                deleteSubMenu(actionParameter.getParameterValue());
            } else {
                deleteAction(menuItem.getMenuItemCode());
            }
        });

        Integer commandCode = getCommandMenu().getId();
        Set<Integer> cmActionIds = cmActionCustomRepository.findIds(new FilterBuilder()
                .add("commandCode", commandCode.toString())
                .build());

        // Only parameters of menu-command actions whose value is this menu code match, so
        // parameters of other actions that hold the same string are left alone.
        List<ActionParameter> parameters = actionParameterCustomRepository.find(new FilterBuilder()
                .add("parameterValue", menuCode)
                .add(CM_ACTION_CODE_NAME, cmActionIds.stream().map(String::valueOf).collect(Collectors.toList()))
                .build(), ObjectConverterType.SHORT);

        parameters.forEach(actionParameter -> {
            List<MenuItem> menuItemList = menuItemCustomRepository.find(new FilterBuilder()
                    .add(CM_ACTION_CODE_NAME, actionParameter.getCmActionCode().toString())
                    .build(), ObjectConverterType.SHORT);
            menuItemList.forEach(menuItem -> menuItemRepository.delete(menuItem.getMenuItemCode()));

            // The action goes before its parameter. Its menu items were removed just above, so no
            // item is left pointing at a deleted action.
            cmActionRepository.delete(actionParameter.getCmActionCode());
            actionParameterRepository.delete(actionParameter.getId());

        });

        menuRepository.delete(menuCode);
    }

    /**
     * Deletes only the menu item. The action it refers to stays.
     */
    public void deleteAction(String menuItemCode) {
        menuItemRepository.delete(menuItemCode);
    }

    /**
     * True when the action's first parameter names a menu that exists. Throws
     * IllegalArgumentException when the action has no parameter. Logs an error and returns false
     * when the menu is not found.
     */
    private boolean isCorrectSubMenu(Integer cmActionCode) {
        List<ActionParameter> parameters = actionParameterCustomRepository.find(new FilterBuilder()
                .add(CM_ACTION_CODE_NAME, cmActionCode.toString())
                .build(), ObjectConverterType.SHORT);
        if (CollectionUtils.isEmpty(parameters)) {
            throw new IllegalArgumentException("ActionParameter with cmActionCode is empty");
        }

        if (parameters.size() > 1)
            log.warn(ACTION_PARAMETER_WITH_CM_ACTION_CODE_GREATER_THAN_ONE, cmActionCode);
        ActionParameter actionParameter = parameters.get(0);
        if (!ObjectUtils.isEmpty(actionParameter)) {
            Integer menuSize = menuCustomRepository.countByFilters(new FilterBuilder()
                    .add(MENU_CODE_NAME, actionParameter.getParameterValue())
                    .build(), null);

            if (menuSize > 0) {
                return true;
            }
            log.error("Not found menu with code: {}", actionParameter.getParameterValue());
        }
        return false;
    }

    /**
     * Strict form of loadCommandMenu for callers that need the id: it throws
     * IllegalArgumentException instead of returning null.
     */
    private CommandOperation getCommandMenu() {
        CommandOperation commandMenu = loadCommandMenu();
        if (ObjectUtils.isEmpty(commandMenu)) {
            throw new IllegalArgumentException("Command Menu is null");
        }
        return commandMenu;
    }

    /**
     * Queries the command operations by name on each call. It returns null, with an error logged,
     * when none exist, and returns the first with a warning when there are several.
     */
    public CommandOperation loadCommandMenu() {
        List<CommandOperation> commandOperations = commandOperationCustomRepository.find(new FilterBuilder()
                .add("commandName", COMMAND_MENU)
                .build(), ObjectConverterType.SHORT);

        if (CollectionUtils.isEmpty(commandOperations)) {
            log.error("Not found {}", COMMAND_MENU);
            return null;
        }

        if (commandOperations.size() > 1)
            log.warn("Command Operations with name {} is {}", COMMAND_MENU, commandOperations.size());
        return commandOperations.get(0);
    }

    @Override
    public Map<TreeMenuItemPK, TreeMenuItem> findMapByFiltersWithPagingAndSorting(Multimap<String, AbstractFilter> filters, Collection<TreeMenuItemPK> filteredIds, Integer firstObjNum, Integer pageSize, Sort sort, ObjectConverterType returnFullObject) {
        throw new NotImplementedException(METHOD_NOT_SUPPORTED);
    }

    @Override
    public Set<TreeMenuItemPK> findIdsByFiltersWithPagingAndSorting(Multimap<String, AbstractFilter> filters, Collection<TreeMenuItemPK> filteredIds, Integer firstObjNum, Integer pageSize, Sort sort) {
        throw new NotImplementedException(METHOD_NOT_SUPPORTED);
    }

    @Override
    public <P> List<P> getValues(Multimap<String, AbstractFilter> filters, Collection<TreeMenuItemPK> filteredIds, Integer firstObjNum, Integer pageSize, Sort sort, String fieldName, boolean excludeNull, boolean excludeEquals) {
        throw new NotImplementedException(METHOD_NOT_SUPPORTED);
    }

    @Override
    public <P> P findFieldById(TreeMenuItemPK id, String fieldName) {
        throw new NotImplementedException("");
    }

    @Override
    public int delete(Collection<TreeMenuItemPK> ids) {
        throw new NotImplementedException(METHOD_NOT_SUPPORTED);
    }

    @Override
    public int delete(Multimap<String, AbstractFilter> filters) {
        throw new NotImplementedException(METHOD_NOT_SUPPORTED);
    }

    @Override
    public <P> Map<TreeMenuItemPK, P> findFieldMap(Multimap<String, AbstractFilter> filters, Collection<TreeMenuItemPK> filteredIds, Integer firstObjNum, Integer pageSize, Sort sort, String fieldName) {
        throw new NotImplementedException(METHOD_NOT_SUPPORTED);
    }

    @Override
    public int count(DBObject query) {
        throw new NotImplementedException("");
    }

    @Override
    public List<TreeMenuItem> find(DBObject query) {
        throw new NotImplementedException("");
    }

    @Override
    public Criteria buildCriteriaByFilter(String fieldName, AbstractFilter filter) {
        throw new NotImplementedException("");
    }

    /**
     * Moves an item one place down in its menu by swapping orders with the next item, the one with
     * the smallest order above its own. For example, with orders 1, 3 and 5, moving the item at 3
     * gives it order 5 and gives the other item order 3. Returns false when nothing follows, and
     * leaves order values unchanged.
     */
    public Boolean downMenuItem(String menuItemCode) {
        // get(0) throws IndexOutOfBoundsException when no item has this code.
        MenuItem item = menuItemCustomRepository.findByIds(Arrays.asList(menuItemCode), ObjectConverterType.SHORT).get(0);
        Long from = Long.valueOf(item.getMenuItemOrder());
        List<MenuItem> menuItems = menuItemCustomRepository.find(new FilterBuilder()
                .add(MENU_CODE_NAME, item.getMenuCode())
                .add(MENU_ITEM_OREDER_NAME, from + 1, Long.parseLong(Integer.MAX_VALUE + ""))
                .build(), ObjectConverterType.SHORT);
        if (menuItems.isEmpty()) {
            return false;
        }
        // swap order with the nearest following item
        MenuItem nextItem = menuItems.get(0);
        for (MenuItem menuItem : menuItems) {
            if (menuItem.getMenuItemOrder() < nextItem.getMenuItemOrder()) {
                nextItem = menuItem;
            }
        }
        item.setMenuItemOrder(nextItem.getMenuItemOrder());
        nextItem.setMenuItemOrder(from.intValue());

        // Only the menuItemOrder field is written, so the two updates change positions and nothing
        // else on the items.
        menuItemCustomRepository.update(Arrays.asList(item.getMenuItemCode()), item, Arrays.asList(MENU_ITEM_OREDER_NAME));
        menuItemCustomRepository.update(Arrays.asList(nextItem.getMenuItemCode()), nextItem, Arrays.asList(MENU_ITEM_OREDER_NAME));

        return true;
    }

    /**
     * Moves an item one place up by swapping orders with the previous item, the one with the
     * largest order below its own. For example, with orders 1, 3 and 5, moving the item at 5 gives
     * it order 3 and gives the other item order 5. Returns false when the item is already first.
     */
    public Boolean upMenuItem(String menuItemCode) {
        MenuItem item = menuItemCustomRepository.findByIds(Arrays.asList(menuItemCode), ObjectConverterType.SHORT).get(0);
        Long to = Long.valueOf(item.getMenuItemOrder());
        List<MenuItem> menuItems = menuItemCustomRepository.find(new FilterBuilder()
                .add(MENU_CODE_NAME, item.getMenuCode())
                .add(MENU_ITEM_OREDER_NAME, Long.parseLong(Integer.MIN_VALUE + ""), to - 1)
                .build(), ObjectConverterType.SHORT);

        if (menuItems.isEmpty()) {
            return false;
        }
        // swap order with the nearest preceding item
        MenuItem prevItem = menuItems.get(0);
        for (MenuItem menuItem : menuItems) {
            if (menuItem.getMenuItemOrder() > prevItem.getMenuItemOrder()) {
                prevItem = menuItem;
            }
        }
        item.setMenuItemOrder(prevItem.getMenuItemOrder());
        prevItem.setMenuItemOrder(to.intValue());

        menuItemCustomRepository.update(Arrays.asList(item.getMenuItemCode()), item, Arrays.asList(MENU_ITEM_OREDER_NAME));
        menuItemCustomRepository.update(Arrays.asList(prevItem.getMenuItemCode()), prevItem, Arrays.asList(MENU_ITEM_OREDER_NAME));

        return true;
    }
}
