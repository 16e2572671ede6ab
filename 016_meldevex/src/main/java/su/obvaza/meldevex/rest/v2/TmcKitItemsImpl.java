/*
 * Serves TMC kit items, keyed by a composite primary key that DTOs carry as a map, on top of the
 * generic dictionary base. Adding an item whose key already exists turns into an update of its
 * quantity only, so re-adding a kit item overwrites its quantity instead of going through the base
 * add. Key translation in both directions, single and list, goes through the same MapStruct mapper
 * that maps whole entities.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.TmcKitItemRepository;
import su.obvaza.meldevex.dao.domain.TmcKitItem;
import su.obvaza.meldevex.dao.domain.TmcKitItemPK;
import su.obvaza.meldevex.rest.v2.api.TmcKitItemsApi;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.TmcKitItemDto;
import su.obvaza.meldevex.rest.v2.mapper.TmcKitItemsMapper;

@Component
@Dictionary
public class TmcKitItemsImpl extends DictionaryBaseImpl<TmcKitItem, TmcKitItemDto, TmcKitItemPK, SimpleMapDto> implements TmcKitItemsApi.Interface {
    @Autowired
    private ObjectRepositoryCustom<TmcKitItem, TmcKitItemPK> customRepository;
    @Autowired
    private TmcKitItemRepository repository;

    /**
     * One shared mapper instance serves entity mapping, single-key conversion and both list
     * conversions.
     */
    private TmcKitItemsMapper mapper = TmcKitItemsMapper.INSTANCE;

    @Override
    @PostConstruct
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected TmcKitItemPK getId(TmcKitItem obj) {
        return obj.getPk();
    }

    @Override
    public SimpleMapDto getIdForDTO(TmcKitItemDto dtoObj) {
        return dtoObj.getPk();
    }

    @Override
    protected void setIdToDTO(TmcKitItemDto dtoObj, SimpleMapDto id) {
        dtoObj.setPk(id);
    }

    @Override
    protected PagingAndSortingRepository<TmcKitItem, TmcKitItemPK> getRepository() {
        return repository;
    }

    @Override
    public ObjectRepositoryCustom<TmcKitItem, TmcKitItemPK> getCustomRepository() {
        return customRepository;
    }

    @Override
    public SimpleStringDto add(TmcKitItemDto body, String shopId, String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Switches to the shop or cluster data source once for both the existence check and the
        // write, then restores the previous lookup in the finally block.
        String currentLookup = setDataSourse(shopId, clusterId);
        try {
            Boolean isExist = isExist(body.getPk());
            SimpleStringDto result;
            if (isExist) {
                // Uses the base overloads without shop and cluster, which run inside the data
                // source already selected here; quantity is the only field listed for update.
                super.update(body, body.getPk(), Collections.singletonList("quantity"), principal, request);
                // For an existing item the returned value is the toString form of the DTO key, not
                // a value produced by the base add.
                result = new SimpleStringDto().value(body.getPk().toString());
            } else {
                result = super.add(body, principal, request);
            }
            return result;
        } finally {
            resetDataSource(currentLookup);
        }
    }

    @Override
    public void prepareBeforeAdd(TmcKitItem obj) throws Exception {
        super.prepareBeforeAdd(obj);
    }

    @Override
    public TmcKitItemPK convertId(SimpleMapDto id) {
        return mapper.pkToDomain(id);
    }

    @Override
    public SimpleMapDto convertDbId(TmcKitItemPK id) {
        return mapper.pkToDto(id);
    }

    @Override
    public List<TmcKitItemPK> convertId(List<SimpleMapDto> ids) {
        List<TmcKitItemPK> result = new ArrayList<>();
        // Converts each key in order, so the result lines up index by index with the input; an
        // empty list gives an empty list.
        for (SimpleMapDto value : ids)
            result.add(mapper.pkToDomain(value));
        return result;
    }

    @Override
    protected DtoMapper<TmcKitItem, TmcKitItemDto> getMapStructMapper() {
        return mapper;
    }

    @Override
    public List<SimpleMapDto> convertDbId(List<TmcKitItemPK> ids) {
        List<SimpleMapDto> result = new ArrayList<>();
        // Mirror of the list convertId above, from composite keys back to DTO key maps, keeping
        // order and size.
        for (TmcKitItemPK keyPk : ids)
            result.add(mapper.pkToDto(keyPk));
        return result;
    }
}
