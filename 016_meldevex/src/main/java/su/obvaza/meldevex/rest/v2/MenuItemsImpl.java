/*
 * Supplies the generic dictionary base with what it needs for menu items: the String menuItemCode
 * as the key on both entity and DTO, the CRUD and custom repositories, and the MapStruct mapper.
 * MenusImpl holds an instance of this class to read, add, update and delete the items of a menu,
 * which it links through their menuCode field.
 */
package su.obvaza.meldevex.rest.v2;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.MenuItemRepository;
import su.obvaza.meldevex.dao.domain.MenuItem;
import su.obvaza.meldevex.rest.v2.api.MenuItemsApi;
import su.obvaza.meldevex.rest.v2.api.models.MenuItemDto;
import su.obvaza.meldevex.rest.v2.mapper.MenuItemsMapper;

/**
 * Dictionary endpoint for menu items, keyed by menuItemCode in both the entity and the DTO.
 */
@Component
@Dictionary
public class MenuItemsImpl extends DictionaryBaseImpl<MenuItem, MenuItemDto, String, String> implements MenuItemsApi.Interface {

    /**
     * Injected by its generic types MenuItem and String and returned unchanged from
     * getCustomRepository.
     */
    @Autowired
    private ObjectRepositoryCustom<MenuItem, String> api;

    @Autowired
    private MenuItemRepository crud;

    @Override
    protected String getId(MenuItem obj) {
        return obj.getMenuItemCode();
    }

    @Override
    public String getIdForDTO(MenuItemDto dtoObj) {
        return dtoObj.getMenuItemCode();
    }

    @Override
    protected void setIdToDTO(MenuItemDto dtoObj, String id) {
        // The key given by the base replaces any menuItemCode the DTO carried, so the DTO and the
        // stored key agree.
        dtoObj.setMenuItemCode(id);
    }

    @Override
    protected PagingAndSortingRepository<MenuItem, String> getRepository() {
        return crud;
    }

    @Override
    public ObjectRepositoryCustom<MenuItem, String> getCustomRepository() {
        return api;
    }

    @Override
    protected DtoMapper<MenuItem, MenuItemDto> getMapStructMapper() {
        return MenuItemsMapper.INSTANCE;
    }
}
