/*
 * Serves TMC kits, keyed by barcode, on top of the generic dictionary base. Deleting a kit and
 * creating a kit as a copy of another both go through a transactional service rather than the
 * base. Each of these calls is wrapped in a data source switch for the shop or cluster, which is
 * undone in a finally block. Before an update, kit items are re-pointed from the old barcode to
 * the new one, so they stay attached when the kit's key changes.
 */
package su.obvaza.meldevex.rest.v2;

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
import su.obvaza.meldevex.dao.TmcKitRepository;
import su.obvaza.meldevex.dao.domain.TmcKit;
import su.obvaza.meldevex.rest.service.TmcKitTransactionalService;
import su.obvaza.meldevex.rest.v2.api.TmcKitsApi;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.TmcKitDto;
import su.obvaza.meldevex.rest.v2.mapper.TmcKitsMapper;

@Component
@Dictionary
public class TmcKitsImpl extends DictionaryBaseImpl<TmcKit, TmcKitDto, String, String> implements TmcKitsApi.Interface {
    @Autowired
    private ObjectRepositoryCustom<TmcKit, String> customRepository;
    @Autowired
    private TmcKitRepository repository;
    @Autowired
    private TmcKitItemRepository tmcKitItemsRepository;
    @Autowired
    private TmcKitTransactionalService transactionalService;

    @Override
    @PostConstruct
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected DtoMapper<TmcKit, TmcKitDto> getMapStructMapper() {
        return TmcKitsMapper.INSTANCE;
    }

    @Override
    protected String getId(TmcKit obj) {
        return obj.getBarcode();
    }

    @Override
    public String getIdForDTO(TmcKitDto dtoObj) {
        return dtoObj.getBarcode();
    }

    @Override
    protected void setIdToDTO(TmcKitDto dtoObj, String id) {
        dtoObj.setBarcode(id);
    }

    @Override
    protected PagingAndSortingRepository<TmcKit, String> getRepository() {
        return repository;
    }

    @Override
    public ObjectRepositoryCustom<TmcKit, String> getCustomRepository() {
        return customRepository;
    }

    @Override
    public void delete(String id, String shopId, String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        String currentLookup = setDataSourse(shopId, clusterId);
        try {
            // The base delete is bypassed entirely, and the service performs the removal inside
            // the switched data source.
            transactionalService.deleteTmcKit(id);
        } finally {
            resetDataSource(currentLookup);
        }
    }

    @Override
    public void prepareBeforeUpdate(TmcKitDto body, String id, Authentication principal, HttpServletRequest request) throws Exception {
        super.prepareBeforeUpdate(body, id, principal, request);
        // Runs after the base preparation; id is the current barcode and body.getBarcode() is the
        // new one, so renaming 111 to 222 makes the items of kit 111 refer to 222.
        tmcKitItemsRepository.updateTmcKitBarcode(id, body.getBarcode());
    }

    @Override
    public SimpleStringDto addWithCopyItems(TmcKitDto body, String shopId, String clusterId, String tmcKitBarcode, Authentication principal, HttpServletRequest request) throws Exception {
        String currentLookup = setDataSourse(shopId, clusterId);
        try {
            // The DTO is mapped to an entity and handed to the service together with
            // tmcKitBarcode, the source kit; the returned id is the barcode of the saved copy.
            TmcKit result = transactionalService.copyTmcKit(fromDto(body), tmcKitBarcode);
            return new SimpleStringDto().value(getId(result));
        } finally {
            resetDataSource(currentLookup);
        }
    }
}
