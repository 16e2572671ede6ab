/*
 * Serves action panels as a dictionary resource and keeps each panel's items in step with it
 * through ActionPanelItemsImpl. Found and outgoing DTOs get the items attached by panel code.
 * Creation stamps the new panel code on the supplied items and adds them. Updates stamp the body
 * code and hand the list to the nested-update helper keyed on actionPanelCode. The delete check
 * removes the panel's items. The panel code is the id throughout and is turned into a string for
 * the nested lookups.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.ActionPanelRepository;
import su.obvaza.meldevex.dao.domain.ActionPanel;
import su.obvaza.meldevex.rest.v2.api.ActionPanelsApi;
import su.obvaza.meldevex.rest.v2.api.models.ActionPanelDto;
import su.obvaza.meldevex.rest.v2.api.models.ActionPanelItemDto;
import su.obvaza.meldevex.rest.v2.mapper.ActionPanelsMapper;

@Component
@Dictionary
public class ActionPanelsImpl extends DictionaryBaseImpl<ActionPanel, ActionPanelDto, Integer, Integer> implements ActionPanelsApi.Interface {
    @Autowired
    private ObjectRepositoryCustom<ActionPanel, Integer> api;
    @Autowired
    private ActionPanelRepository crud;
    @Autowired
    private ActionPanelItemsImpl itemImpl;

    @Override
    @PostConstruct
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected Integer getId(ActionPanel obj) {
        return obj.getCode();
    }

    @Override
    public Integer getIdForDTO(ActionPanelDto dtoObj) {
        return dtoObj.getCode();
    }

    @Override
    protected void setIdToDTO(ActionPanelDto dtoObj, Integer id) {
        dtoObj.setCode(id);
    }

    @Override
    protected PagingAndSortingRepository<ActionPanel, Integer> getRepository() {
        return (PagingAndSortingRepository) crud;
    }

    @Override
    public ObjectRepositoryCustom<ActionPanel, Integer> getCustomRepository() {
        return api;
    }

    /**
     * Replaces the DTO's item list with what enrichmentObject returns for this panel's code under
     * the actionPanelCode field, then returns the same DTO instance. getCode() must be non-null or
     * toString() throws.
     */
    private ActionPanelDto enrichmentActionPanel(ActionPanelDto result) {
        result.setActionPanelItems((List<ActionPanelItemDto>) enrichmentObject(result.getCode().toString(), itemImpl, "actionPanelCode"));
        return result;
    }

    @Override
    protected ActionPanelDto prepareAfterFind(ActionPanelDto dtoObj) {
        ActionPanelDto result = super.prepareAfterFind(dtoObj);
        return enrichmentActionPanel(result);
    }

    @Override
    protected ActionPanelDto prepareBeforeSending(ActionPanelDto dtoObj) {
        ActionPanelDto result = super.prepareBeforeSending(dtoObj);
        return enrichmentActionPanel(result);
    }

    /**
     * Runs the base add first. Then, only when the body carries items, it sets each item's
     * actionPanelCode to the id of the new panel and adds them through the item component; a null
     * or empty list adds nothing.
     */
    @Override
    public void postAdd(ActionPanelDto body, Integer actionPanelCode, Authentication principal, HttpServletRequest request) throws Exception {
        super.postAdd(body, actionPanelCode, principal, request);
        List<ActionPanelItemDto> items = body.getActionPanelItems();
        if (CollectionUtils.isNotEmpty(items)) {
            items.forEach(e -> e.setActionPanelCode(actionPanelCode));
            addNestedObject(itemImpl, items, principal, request);
        }
    }

    /**
     * Items are stamped with body.getCode(), while updatingNestedObjects receives the path id as a
     * string. The list is passed on even when null or empty; only the stamping is skipped.
     */
    @Override
    public void prepareBeforeUpdate(ActionPanelDto body, Integer id, Authentication principal, HttpServletRequest request) throws Exception {
        super.prepareBeforeUpdate(body, principal, request);
        List<ActionPanelItemDto> items = body.getActionPanelItems();
        if (CollectionUtils.isNotEmpty(items)) {
            items.forEach(e -> e.setActionPanelCode(body.getCode()));
        }
        updatingNestedObjects(itemImpl, id.toString(), items, "actionPanelCode", principal, request);
    }


    /**
     * After the base check returns, fetches the panel's items by actionPanelCode and deletes them;
     * if the base check throws, no item is touched.
     */
    @Override
    protected void checkForDelete(Integer id, Authentication principal, HttpServletRequest request) {
        super.checkForDelete(id, principal, request);
        List<ActionPanelItemDto> items = (List<ActionPanelItemDto>) enrichmentObject(id.toString(), itemImpl, "actionPanelCode");
        deleteNestedObject(itemImpl, items, principal, request);
    }

    @Override
    protected DtoMapper<ActionPanel, ActionPanelDto> getMapStructMapper() {
        return ActionPanelsMapper.INSTANCE;
    }
}
