package su.obvaza.meldevex.rest.v2;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.MenuRepository;
import su.obvaza.meldevex.dao.domain.Menu;
import su.obvaza.meldevex.rest.v2.api.MenusApi;
import su.obvaza.meldevex.rest.v2.api.models.MenuDto;
import su.obvaza.meldevex.rest.v2.mapper.MenusMapper;

/**
 * Dictionary endpoint for menus, keyed by menuCode in both the entity and the DTO.
 */
@Component
@Dictionary
public class MenusImpl extends DictionaryBaseImpl<Menu, MenuDto, String, String> implements MenusApi.Interface {

    @Autowired
    private ObjectRepositoryCustom<Menu, String> api;

    @Autowired
    private MenuRepository crud;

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

    @Override
    protected DtoMapper<Menu, MenuDto> getMapStructMapper() {
        return MenusMapper.INSTANCE;
    }
}
