/*
 * Dictionary endpoint for hot keys, keyed by hotKeyCode. Each key's DTO carries a list of invent
 * entries that are stored as separate records behind HotKeyInventsImpl and linked to the key by
 * their hotKeyCode field. On the way out, a DTO gets that list filled by enrichmentHotKey. After
 * an add, the listed entries get the new code and are added. An update reconciles them through
 * updatingNestedObjects, and checkForDelete deletes the key's current entries.
 */
package su.obvaza.meldevex.rest.v2;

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
import su.obvaza.meldevex.dao.HotKeyRepository;
import su.obvaza.meldevex.dao.domain.HotKey;
import su.obvaza.meldevex.rest.v2.api.HotKeysApi;
import su.obvaza.meldevex.rest.v2.api.models.HotKeyDto;
import su.obvaza.meldevex.rest.v2.api.models.HotKeyInventDto;
import su.obvaza.meldevex.rest.v2.mapper.HotKeysMapper;

@Component
@Dictionary
public class HotKeysImpl
        extends DictionaryBaseImpl<HotKey, HotKeyDto, Integer, Integer>
        implements HotKeysApi.Interface {

    @Autowired
    private ObjectRepositoryCustom<HotKey, Integer> api;

    @Autowired
    private HotKeyRepository crud;

    /**
     * Child endpoint for all nested invent reads and writes.
     */
    @Autowired
    private HotKeyInventsImpl hotKeyInventsImpl;

    @Override
    @PostConstruct
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected Integer getId(HotKey obj) {
        // hotKeyCode is the id, so invent entries are matched by this same value.
        return obj.getHotKeyCode();
    }

    @Override
    public Integer getIdForDTO(HotKeyDto dtoObj) {
        return dtoObj.getHotKeyCode();
    }

    @Override
    protected void setIdToDTO(HotKeyDto dtoObj, Integer id) {
        dtoObj.setHotKeyCode(id);
    }

    @Override
    protected PagingAndSortingRepository<HotKey, Integer> getRepository() {
        return (PagingAndSortingRepository) crud;
    }

    @Override
    public ObjectRepositoryCustom<HotKey, Integer> getCustomRepository() {
        return api;
    }

    /**
     * Looks up invent entries whose hotKeyCode field equals this key's code, passed as a string,
     * and replaces the DTO's list with them. The code must be non-null because toString is called
     * on it.
     */
    private HotKeyDto enrichmentHotKey(HotKeyDto result) {
        result.setHotKeyInvent(
                (List<HotKeyInventDto>) enrichmentObject(result.getHotKeyCode().toString(), hotKeyInventsImpl, "hotKeyCode")
        );
        return result;
    }

    @Override
    protected HotKeyDto prepareAfterFind(HotKeyDto dtoObj) {
        // Found DTOs and outgoing DTOs both get enriched, so every response carries the current
        // entries.
        HotKeyDto result = super.prepareAfterFind(dtoObj);
        return enrichmentHotKey(result);
    }

    @Override
    protected HotKeyDto prepareBeforeSending(HotKeyDto dtoObj) {
        HotKeyDto result = super.prepareBeforeSending(dtoObj);
        return enrichmentHotKey(result);
    }

    @Override
    public void postAdd(HotKeyDto body, Integer hotKeyId, Authentication principal, HttpServletRequest request) throws Exception {
        // Runs the base add first, then stamps each entry with hotKeyId, overwriting any code the
        // client sent. For example, key 42 gives every listed entry hotKeyCode 42. The list must
        // not be null.
        super.postAdd(body, hotKeyId, principal, request);

        List<HotKeyInventDto> invent = body.getHotKeyInvent();
        invent.forEach(e -> e.setHotKeyCode(hotKeyId));

        addNestedObject(hotKeyInventsImpl, invent, principal, request);
    }

    @Override
    public void prepareBeforeUpdate(HotKeyDto body, Integer id, Authentication principal, HttpServletRequest request) throws Exception {
        super.prepareBeforeUpdate(body, id, principal, request);

        // Entries are stamped with the body's code, while existing entries are looked up by the
        // path id.
        body.getHotKeyInvent().forEach(e -> e.setHotKeyCode(body.getHotKeyCode()));
        updatingNestedObjects(hotKeyInventsImpl, id.toString(), body.getHotKeyInvent(), "hotKeyCode", principal, request);
    }

    @Override
    protected void checkForDelete(Integer id, Authentication principal, HttpServletRequest request) {
        // Loads the key's current entries by id, then deletes each through the child endpoint.
        super.checkForDelete(id, principal, request);
        List<HotKeyInventDto> invent = (List<HotKeyInventDto>) enrichmentObject(id.toString(), hotKeyInventsImpl, "hotKeyCode");
        deleteNestedObject(hotKeyInventsImpl, invent, principal, request);
    }

    @Override
    protected DtoMapper<HotKey, HotKeyDto> getMapStructMapper() {
        return HotKeysMapper.INSTANCE;
    }

}
