/*
 * Serves REST operations for tags over LocalBaseImpl, supplying the repository, id accessors and
 * mapper that the base class uses. Add, and any update that touches clusterId, checks that a
 * non-empty cluster id exists. Delete first requires the tag to exist. It then queries tree
 * objects and then schedules through their own REST implementations, filtering on this tag id, and
 * refuses if either query returns a match.
 */
package su.obvaza.meldevex.rest.v2;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.Tag;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.TagRepository;
import su.obvaza.meldevex.rest.v2.api.TagsApi;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.ScheduleDto;
import su.obvaza.meldevex.rest.v2.api.models.StringFilterDto;
import su.obvaza.meldevex.rest.v2.api.models.TagDto;
import su.obvaza.meldevex.rest.v2.api.models.TreeObjectDto;
import su.obvaza.meldevex.rest.v2.mapper.TagsMapper;

@SuppressWarnings("unchecked")
@Component
public class TagsImpl extends LocalBaseImpl<Tag, TagDto, String, String> implements TagsApi.Interface {
    @Autowired
    @Qualifier("tagRepositoryService")
    private TagRepository repository;

    @Autowired
    @Qualifier("clusterRepositoryService")
    private ClusterRepository clusterRepository;

    /**
     * Other REST implementations reused by the delete check, so the filtering rules of their find
     * methods decide what counts as using a tag.
     */
    @Autowired
    private TreeObjectsImpl treeObjects;

    @Autowired
    @Qualifier("middleServerRepositoryService")
    private MiddleServerRepository middleServerRepository;

    @Autowired
    private SchedulesImpl schedules;

    /**
     * Turns a StringFilterDto into the plain Map that FilteredRequestDto filter items take.
     */
    @Autowired
    private ObjectMapper objectMapper;

    @Override
    protected void checkForAdd(TagDto body) throws Exception {
        super.checkForAdd(body);
        checkTag(body);
    }

    @Override
    protected void checkForUpdate(TagDto body, String id, List<String> fields) throws Exception {
        super.checkForUpdate(body, id, fields);
        // A null field list means a full update and runs the check; partial updates without
        // clusterId skip it.
        if (fields == null || fields.contains("clusterId")) {
            checkTag(body);
        }
    }

    @Override
    protected void checkForDelete(String id, Authentication principal, HttpServletRequest request) {
        // Spring's Assert throws IllegalArgumentException with this message when the tag is
        // missing, before any usage search runs.
        Assert.notNull(repository.findOne(id), "not found tag with received tagId");
        List<TreeObjectDto> treeObjectsWhichUseTag = null;
        try {
            // The filter is built by serialising a StringFilterDto that holds only this id, with
            // useRegex set to false, and reading it back as a Map. The three nulls leave the
            // remaining find parameters unset.
            treeObjectsWhichUseTag = treeObjects.find(
                    new FilteredRequestDto().putFilterItem("tagIds",
                            objectMapper.readValue(objectMapper.writeValueAsString(
                                    new StringFilterDto().addValuesItem(id).useRegex(false)), Map.class)),
                    null, null, null, principal, request);
        } catch (Exception e) {
            // Checked failures from JSON conversion or from find are wrapped, so the method keeps
            // its unchecked signature.
            throw new RuntimeException(e);
        }
        if (!CollectionUtils.isEmpty(treeObjectsWhichUseTag)) {
            // The list is passed as a single vararg, so the message contains the list's toString,
            // e.g. "[a, b]".
            throw new IllegalArgumentException(
                    String.format(
                            "Can't remove tag because it using by treeObjects: %s",
                            StringUtils.join(treeObjectsWhichUseTag)
                    )
            );
        }
        List<ScheduleDto> schedulesWhichUseTag = null;
        try {
            // Same single-id filter, but schedules are filtered on the field named "tags" rather
            // than "tagIds".
            schedulesWhichUseTag = schedules.find(
                    new FilteredRequestDto().putFilterItem("tags",
                            objectMapper.readValue(objectMapper.writeValueAsString(
                                    new StringFilterDto().addValuesItem(id).useRegex(false)), Map.class)),
                    null, null, null, principal, request);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (!CollectionUtils.isEmpty(schedulesWhichUseTag)) {
            throw new IllegalArgumentException(
                    String.format(
                            "Can't remove tag because it using by schedules: %s",
                            StringUtils.join(schedulesWhichUseTag)
                    )
            );
        }
    }

    /**
     * A null or empty cluster id passes without any lookup; only a non-empty id has to exist.
     */
    private void checkTag(TagDto body) {
        if (StringUtils.isNotEmpty(body.getClusterId()) && !clusterRepository.exists(body.getClusterId()))
            throw new IllegalArgumentException("clusterId = " + body.getClusterId() + " not found");
    }

    @Override
    protected String getId(Tag obj) {
        return obj.getId();
    }

    @Override
    public String getIdForDTO(TagDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(TagDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<Tag, String> getRepository() {
        // Raw cast: the TagRepository bean must also implement PagingAndSortingRepository and
        // ObjectRepositoryCustom.
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<Tag, String> getCustomRepository() {
        return (ObjectRepositoryCustom) repository;
    }

    @Override
    protected DtoMapper<Tag, TagDto> getMapStructMapper() {
        return TagsMapper.INSTANCE;
    }
}
