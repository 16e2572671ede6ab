/*
 * Serves menus through the generic dictionary base and keeps their items in step with them. After
 * a find, the item list is filled from MenuItemsImpl records whose menuCode equals the menu's
 * code. On add, the posted items are stamped with the menu code and added. On update, a non-null
 * list is stamped and reconciled with the stored items. When a delete is checked, the menu's
 * stored items are looked up and deleted. Items thus live only as separate menu-item records
 * linked by menuCode.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.MenuRepository;
import su.obvaza.meldevex.dao.domain.Menu;
import su.obvaza.meldevex.rest.v2.api.MenusApi;
import su.obvaza.meldevex.rest.v2.api.models.MenuDto;
import su.obvaza.meldevex.rest.v2.api.models.MenuItemDto;
import su.obvaza.meldevex.rest.v2.mapper.MenusMapper;

/**
 * Dictionary endpoint for menus, keyed by menuCode in both the entity and the DTO. Its items are
 * records of MenuItemsImpl linked by menuCode, as MacrosImpl keeps its parameters.
 */
@Component
@Dictionary
public class MenusImpl extends DictionaryBaseImpl<Menu, MenuDto, String, String> implements MenusApi.Interface {

    @Autowired
    private ObjectRepositoryCustom<Menu, String> api;

    @Autowired
    private MenuRepository crud;

    /**
     * Item endpoint used for every nested read and write, so items pass through its own key
     * handling, mapper and repositories.
     */
    @Autowired
    private MenuItemsImpl menuItemsImpl;

    @Override
    protected String getId(Menu obj) {
        return obj.getMenuCode();
    }

    @Override
    public String getIdForDTO(MenuDto dtoObj) {
        return dtoObj.getMenuCode();
    }

    @Override
    protected void setIdToDTO(MenuDto dtoObj, String id) {
        dtoObj.setMenuCode(id);
    }

    @Override
    protected PagingAndSortingRepository<Menu, String> getRepository() {
        return crud;
    }

    @Override
    public ObjectRepositoryCustom<Menu, String> getCustomRepository() {
        return api;
    }

    private MenuDto enrichmentMenus(MenuDto result) {
        // Replaces whatever list the DTO held with the stored items whose menuCode equals this
        // menu's code. The cast depends on enrichmentObject yielding MenuItemDto objects for the
        // menu-item endpoint.
        result.setMenuItem((List<MenuItemDto>) enrichmentObject(result.getMenuCode(), menuItemsImpl, "menuCode"));
        return result;
    }

    @Override
    protected MenuDto prepareAfterFind(MenuDto dtoObj) {
        return enrichmentMenus(super.prepareAfterFind(dtoObj));
    }

    @Override
    protected MenuDto prepareBeforeSending(MenuDto dtoObj) {
        return enrichmentMenus(super.prepareAfterFind(dtoObj));
    }

    @Override
    public void postAdd(MenuDto body, String menuCode, Authentication principal, HttpServletRequest request) throws Exception {
        // The menu itself is added first and its items only afterwards. A null or empty list adds
        // nothing, and each item gets the path's menuCode, so any menuCode in an item body is
        // ignored.
        super.postAdd(body, menuCode, principal, request);
        List<MenuItemDto> items = body.getMenuItem();
        if (CollectionUtils.isNotEmpty(items)) {
            items.forEach(e -> e.setMenuCode(menuCode));
            addNestedObject(menuItemsImpl, items, principal, request);
        }
    }

    /** A null item list leaves the stored items untouched. */
    @Override
    public void prepareBeforeUpdate(MenuDto body, String id, Authentication principal, HttpServletRequest request) throws Exception {
        super.prepareBeforeUpdate(body, id, principal, request);
        List<MenuItemDto> items = body.getMenuItem();
        if (items != null) {
            // Stamping the path id links every listed item to this menu. An empty list, unlike
            // null, is still passed on to the reconciliation.
            items.forEach(e -> e.setMenuCode(id));
            updatingNestedObjects(menuItemsImpl, id, items, "menuCode", principal, request);
        }
    }

    @Override
    protected void checkForDelete(String id, Authentication principal, HttpServletRequest request) {
        super.checkForDelete(id, principal, request);
        // The item list is fetched fresh by menuCode rather than taken from a request body, so it
        // covers all items currently stored for this menu.
        deleteNestedObject(menuItemsImpl, (List<MenuItemDto>) enrichmentObject(id, menuItemsImpl, "menuCode"), principal, request);
    }

    @Override
    protected DtoMapper<Menu, MenuDto> getMapStructMapper() {
        return MenusMapper.INSTANCE;
    }
}
