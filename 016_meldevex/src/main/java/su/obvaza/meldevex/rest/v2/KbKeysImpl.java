/*
 * Dictionary endpoint for keyboard keys stored under the composite KbKeyPK, which the DTO exposes
 * as a SimpleMapDto. getCommandsByContext switches the data source to the given shop and cluster,
 * maps each key code in a context to its bound command, and restores the previous data source in a
 * finally block.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.CmActionRepository;
import su.obvaza.meldevex.dao.KbKeyRepository;
import su.obvaza.meldevex.dao.domain.CmAction;
import su.obvaza.meldevex.dao.domain.KbKey;
import su.obvaza.meldevex.dao.domain.KbKeyPK;
import su.obvaza.meldevex.rest.v2.api.KbKeysApi;
import su.obvaza.meldevex.rest.v2.api.models.CmActionDto;
import su.obvaza.meldevex.rest.v2.api.models.KbKeyDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.converter.KbKeyPKConverter;
import su.obvaza.meldevex.rest.v2.mapper.KbKeysMapper;

@Dictionary
@Component
public class KbKeysImpl
        extends DictionaryBasePKImpl<KbKey, KbKeyDto, KbKeyPK, SimpleMapDto>
        implements KbKeysApi.Interface {

    @Autowired
    private ObjectRepositoryCustom<KbKey, KbKeyPK> customRepository;

    @Autowired
    private KbKeyRepository repository;

    @Autowired
    private CmActionRepository cmactionRepository;

    /**
     * Hands the base class a KbKeyPKConverter for the composite key.
     */
    public KbKeysImpl() {
        super(new KbKeyPKConverter());
    }

    @Override
    protected KbKeyPK getId(KbKey obj) {
        return obj.getPk();
    }

    @Override
    public SimpleMapDto getIdForDTO(KbKeyDto dtoObj) {
        return dtoObj.getPk();
    }

    @Override
    protected void setIdToDTO(KbKeyDto dtoObj, SimpleMapDto id) {
        dtoObj.setPk(id);
    }

    @Override
    protected PagingAndSortingRepository<KbKey, KbKeyPK> getRepository() {
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<KbKey, KbKeyPK> getCustomRepository() {
        return customRepository;
    }

    @Override
    public Map<String, CmActionDto> getCommandsByContext(String contextId, String shopId, String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // The returned lookup goes back to resetDataSource in finally, so the switch is undone
        // even if a query throws.
        String currentLookup = setDataSourse(shopId, clusterId);

        try {
            Map<String, CmActionDto> result = new HashMap<>();

            List<KbKey> keys = repository.findByContext(contextId);

            // For each key, no action code gives a null value. A code with no stored CmAction
            // gives a placeholder DTO whose name includes the id, e.g. code 7 gives "(id: 7)".
            // Otherwise the found action is mapped.
            keys.forEach(e -> {
                Integer cmactionId = e.getCmActionCode();
                CmActionDto action = null;

                if (cmactionId != null) {
                    CmAction actionbase = cmactionRepository.findOne(cmactionId);
                    if (actionbase != null) {
                        action=getMapper().map(actionbase, CmActionDto.class);
                    } else {
                        action = new CmActionDto();
                        action.setCmActionName("Объект не найден (id: " + cmactionId + ")");
                    }
                }
                // Keys sharing a keycode overwrite each other, so the last one in the repository's
                // order wins.
                result.put(e.getPk().getKeycode(), action);
            });
            return result;
        } finally {
            resetDataSource(currentLookup);
        }
    }

    @Override
    protected DtoMapper<KbKey, KbKeyDto> getMapStructMapper() {
        return KbKeysMapper.INSTANCE;
    }

}
