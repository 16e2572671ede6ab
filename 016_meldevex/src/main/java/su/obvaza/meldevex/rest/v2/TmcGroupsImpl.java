/*
 * Serves the TMC group dictionary, whose rows form a tree through a parent group code, on top of
 * the generic dictionary base. Each tree query switches the data source for the given shop or
 * cluster, runs against the group repository, and restores the previous lookup in a finally block.
 * Deleting a group first moves its children up to the deleted group's parent. Renaming a group's
 * code first points its children at the new code, so no child is left referring to a code that no
 * longer exists. Descendants are collected by depth-first recursion over parent links.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.orm.jpa.JpaSystemException;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.TmcGroupRepository;
import su.obvaza.meldevex.dao.domain.TmcGroup;
import su.obvaza.meldevex.rest.v2.api.TmcGroupsApi;
import su.obvaza.meldevex.rest.v2.api.models.TmcGroupDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;
import su.obvaza.meldevex.rest.v2.mapper.TmcGroupsMapper;

@Component
@Dictionary
public class TmcGroupsImpl extends DictionaryBaseImpl<TmcGroup, TmcGroupDto, String, String> implements TmcGroupsApi.Interface {
    private static final Logger log = LoggerFactory.getLogger(TmcGroupsImpl.class);

    @Autowired
    private ObjectRepositoryCustom<TmcGroup, String> api;
    @Autowired
    private TmcGroupRepository crud;

    @Override
    @PostConstruct
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected String getId(TmcGroup obj) {
        return obj.getGroupcode();
    }

    @Override
    public String getIdForDTO(TmcGroupDto dtoObj) {
        return dtoObj.getGroupcode();
    }

    @Override
    protected void setIdToDTO(TmcGroupDto dtoObj, String id) {
        dtoObj.setGroupcode(id);
    }

    @Override
    protected PagingAndSortingRepository<TmcGroup, String> getRepository() {
        return crud;
    }

    @Override
    public ObjectRepositoryCustom<TmcGroup, String> getCustomRepository() {
        return this.api;
    }

    @Override
    public Integer getChildCount(String id, String shopId, String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Keeps the lookup that was active so the finally block can restore it even when a query
        // throws.
        String currentLookup = setDataSourse(shopId, clusterId);
        try {
            Integer result = 0;
            // A null id means the root level, where groups whose parent is null and groups whose
            // parent is the empty string both count; for example, 3 null-parent groups plus 2
            // empty-parent groups gives 5.
            if (id == null) {
                result += crud.countChildisNull();
                result += crud.countChild("");
            } else {
                result += crud.countChild(id);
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
            // Delegates straight to the repository inside the switched data source; a null id is
            // passed through unchanged, unlike in getChildCount.
            return crud.hasChild(id);
        } finally {
            resetDataSource(currentLookup);
        }
    }

    @Override
    public void delete(String id, String shopId, String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        List<TmcGroupDto> childs = findUsed("parentGroupCode", shopId, clusterId, id, principal, request);
        if (childs.size() > 0) {
            // Reads the group being deleted to learn its own parent; for a chain A above B above
            // C, deleting B reparents C to A.
            TmcGroupDto parent = findUsed("groupcode", shopId, clusterId, id, principal, request).get(0);
            List<String> fields = new ArrayList<>();
            fields.add("parentGroupCode");
            for (TmcGroupDto child : childs) {
                child.setParentGroupCode(parent.getParentGroupCode());
                UpdateContentDto updateContent = new UpdateContentDto();
                updateContent.setId(child.getGroupcode());
                updateContent.setObject(child);
                // Each child update passes only parentGroupCode in the field list, and every child
                // is updated before the group itself is deleted.
                super.update(updateContent, shopId, clusterId, fields, principal, request);
            }
        }
        super.delete(id, shopId, clusterId, principal, request);
    }

    @Override
    public void update(UpdateContentDto body, String shopId, String clusterId, List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // Only a body whose object, read as a LinkedHashMap, carries a groupcode key triggers the
        // child update; other updates go straight to the base.
        if (((LinkedHashMap) body.getObject()).containsKey("groupcode")) {
            String id = (String) ((LinkedHashMap) body.getObject()).get("groupcode");
            // Children are found by the old code, body.getId(), and moved to the new code before
            // the group itself is updated, so they already point at the new code when it is
            // written.
            List<TmcGroupDto> childs = findUsed("parentGroupCode", shopId, clusterId, body.getId().toString(), principal, request);
            List<String> fieldsChild = new ArrayList<>();
            fieldsChild.add("parentGroupCode");
            for (TmcGroupDto child : childs) {
                child.setParentGroupCode(id);
                UpdateContentDto updateContent = new UpdateContentDto();
                updateContent.setId(child.getGroupcode());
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
    public List<TmcGroupDto> getAllChildren(String id, String shopId, String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        List<TmcGroupDto> tmcGroupDtoList = new ArrayList<>();
        String currentLookup = setDataSourse(shopId, clusterId);
        try {
            TmcGroup thisGroup = crud.findOne(id);
            if (thisGroup != null) {
                // The stream includes the start group, so it is filtered out by code; a
                // JpaSystemException here is only logged, not rethrown, and leaves the returned
                // list empty.
                tmcGroupDtoList = getAllChildrenWithThis(thisGroup)
                        .filter(tmcGroup -> !thisGroup.getGroupcode().equals(tmcGroup.getGroupcode()))
                        .map(this::toDto)
                        .collect(Collectors.toList());
            }
        } catch (JpaSystemException e) {
        	log.error(String.format("Error while getting children items for tmc group with id = .%s", id), e);
        } finally {
            resetDataSource(currentLookup);
        }
        return tmcGroupDtoList;
    }

    /**
     * Recursive and depth-first: emits the group, then the whole subtree of each direct child in
     * turn, issuing one findByParentGroupCode query per visited group.
     */
    private Stream<TmcGroup> getAllChildrenWithThis(TmcGroup tmcGroup) {
        return Stream.concat(
                Stream.of(tmcGroup),
                StreamSupport.stream(crud.findByParentGroupCode(tmcGroup.getGroupcode()).spliterator(), false).flatMap(this::getAllChildrenWithThis)
        );
    }

    @Override
    protected DtoMapper<TmcGroup, TmcGroupDto> getMapStructMapper() {
        return TmcGroupsMapper.INSTANCE;
    }
}
