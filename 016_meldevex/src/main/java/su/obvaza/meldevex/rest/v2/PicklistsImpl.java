/*
 * Exposes picklist dictionary entries through the v2 REST interface, keyed by their code, on top
 * of DictionaryBaseImpl's generic operations. Entries form a tree through their parent field, and
 * delete and update keep it linked. Deleting an entry moves its children up to its own parent.
 * Changing an entry's code points its children at the new code. Each child is saved through the
 * base update with only the "parent" field, before the entry itself is changed. Child counts and
 * checks run against the data source chosen by shop and cluster id, which is restored afterwards.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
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
import su.obvaza.meldevex.dao.PicklistRepository;
import su.obvaza.meldevex.dao.domain.Picklist;
import su.obvaza.meldevex.rest.v2.api.PicklistsApi;
import su.obvaza.meldevex.rest.v2.api.models.PicklistDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;
import su.obvaza.meldevex.rest.v2.mapper.PicklistsMapper;

@Component
@Dictionary
public class PicklistsImpl extends DictionaryBaseImpl<Picklist, PicklistDto, String, String> implements PicklistsApi.Interface {

    /**
     * Custom repository returned to the base class. It is a separate bean from crud, which serves
     * the child counts and the paging repository.
     */
    @Autowired
    private ObjectRepositoryCustom<Picklist, String> api;
    @Autowired
    private PicklistRepository crud;

    @Override
    @PostConstruct
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected String getId(Picklist obj) {
        return obj.getCode();
    }

    @Override
    public String getIdForDTO(PicklistDto dtoObj) {
        return dtoObj.getCode();
    }

    @Override
    protected void setIdToDTO(PicklistDto dtoObj, String id) {
        dtoObj.setCode(id);
    }

    @Override
    protected PagingAndSortingRepository<Picklist, String> getRepository() {
        // Raw cast: the injected PicklistRepository bean must also be a PagingAndSortingRepository
        // at runtime, or callers get a ClassCastException.
        return (PagingAndSortingRepository) crud;
    }

    @Override
    public ObjectRepositoryCustom<Picklist, String> getCustomRepository() {
        return api;
    }

    @Override
    public Integer getChildCount(String id, String shopId, String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Whatever setDataSourse returns is handed back to resetDataSource in the finally block,
        // so the reset runs even if a count throws.
        String currentLookup = setDataSourse(shopId, clusterId);
        try {
            Integer result = 0;
            // A null id adds countChildisNull() to countChild(""), so both null and empty keys are
            // counted: for example 3 + 2 = 5. Any other id uses countChild(id) alone.
            if (id == null) {
                result = result + crud.countChildisNull();
                result = result + crud.countChild("");
            } else {
                result = result + crud.countChild(id);
            }
            return result;
        } finally {
            resetDataSource(currentLookup);
        }
    }

    @Override
    public Boolean hasChildren(String id, String shopId, String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        String currentLookup = setDataSourse(shopId, clusterId);
        try {
            return crud.hasChild(id);
        } finally {
            resetDataSource(currentLookup);
        }
    }

    @Override
    public void delete(String id, String shopId, String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Children are the entries whose parent equals id. The "code" lookup fetches the entry
        // itself. When that entry is absent, the children are left as they are and only the base
        // delete runs.
        List<PicklistDto> childs = findUsed("parent", shopId, clusterId, id, principal, request);
        List<PicklistDto> parents = findUsed("code", shopId, clusterId, id, principal, request);
        if (parents.size() > 0) {
            PicklistDto parent = findUsed("code", shopId, clusterId, id, principal, request).get(0);
            List<String> fields = new ArrayList<>();
            fields.add("parent");
            // Each child takes the deleted entry's parent, so removing B from A > B > C leaves A >
            // C. Only the "parent" field is written.
            for (PicklistDto child : childs) {
                child.setParent(parent.getParent());
                UpdateContentDto updateContent = new UpdateContentDto();
                updateContent.setId(child.getCode());
                updateContent.setObject(child);
                super.update(updateContent, shopId, clusterId, fields, principal, request);
            }
        }
        super.delete(id, shopId, clusterId, principal, request);
    }

    @Override
    public void update(UpdateContentDto body, String shopId, String clusterId, List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // The incoming object is read as a LinkedHashMap. Only a body that carries a "code" key
        // triggers the child update; updates to other fields skip the child lookup.
        if ((((LinkedHashMap) body.getObject())).containsKey("code")) {
            String id = (String) ((LinkedHashMap) body.getObject()).get("code");
            // Children are found by the entry's current id. So when code X becomes Y, every entry
            // whose parent is X is set to parent Y before the entry itself is saved.
            List<PicklistDto> childs = findUsed("parent", shopId, clusterId, body.getId().toString(), principal, request);
            List<String> fieldsChild = new ArrayList<>();

            fieldsChild.add("parent");
            for (PicklistDto child : childs) {
                child.setParent(id);
                UpdateContentDto updateContent = new UpdateContentDto();
                updateContent.setId(child.getCode());
                updateContent.setObject(child);
                super.update(updateContent, shopId, clusterId, fieldsChild, principal, request);
            }
        }
        super.update(body, shopId, clusterId, fields, principal, request);
    }

    @Override
    protected String getDefaultValueIfBodyNull() {
        return "";
    }

    @Override
    protected DtoMapper<Picklist, PicklistDto> getMapStructMapper() {
        return PicklistsMapper.INSTANCE;
    }
}
