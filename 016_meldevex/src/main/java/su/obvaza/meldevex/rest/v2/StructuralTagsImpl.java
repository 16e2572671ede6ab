/*
 * Serves REST operations for structural tags on top of LocalBaseImpl, supplying the id accessors,
 * repository and MapStruct mapper that the base class calls, plus extra checks of its own. Adding
 * a tag, or updating its group, requires that the group exists and that no other tag in that group
 * has the same name. Deleting requires that no shop references the tag. The one
 * StructuralTagRepository bean is returned as both the paging repository and the custom repository
 * through raw casts, so it must implement both interfaces.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.StructuralTag;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.StructuralTagRepository;
import su.obvaza.meldevex.core.cashregistry.repository.StructuralTagsGroupRepository;
import su.obvaza.meldevex.rest.v2.api.StructuralTagsApi;
import su.obvaza.meldevex.rest.v2.api.models.StructuralTagDto;
import su.obvaza.meldevex.rest.v2.mapper.StructuralTagsMapper;

@Component
public class StructuralTagsImpl extends LocalBaseImpl<StructuralTag, StructuralTagDto, String, String>
        implements StructuralTagsApi.Interface {

    /**
     * One repository bean backs both getRepository and getCustomRepository; the qualifier picks
     * the service implementation.
     */
    @Autowired
    @Qualifier("structuralTagRepositoryService")
    private StructuralTagRepository repository;

    /**
     * Used only to confirm that the group named in a DTO exists.
     */
    @Autowired
    @Qualifier("structuralTagsGroupRepositoryService")
    private StructuralTagsGroupRepository structuralTagsGroupRepository;

    /**
     * Consulted on delete to find the shops that still reference a tag.
     */
    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    @Override
    protected String getId(StructuralTag obj) {
        return obj.getId();
    }

    @Override
    public String getIdForDTO(StructuralTagDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(StructuralTagDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<StructuralTag, String> getRepository() {
        // Raw cast: if the bean does not also implement PagingAndSortingRepository, this throws
        // ClassCastException when called.
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<StructuralTag, String> getCustomRepository() {
        return (ObjectRepositoryCustom) repository;
    }

    @Override
    protected void checkForAdd(StructuralTagDto body) throws Exception {
        // Base checks run first, then the group and name checks.
        super.checkForAdd(body);
        checkStructuralTag(body);
    }

    @Override
    protected void checkForUpdate(StructuralTagDto body, String id, List<String> fields) throws Exception {
        super.checkForUpdate(body, id, fields);
        // A null field list is treated as a full update, so the check runs. A partial update that
        // leaves out structuralTagsGroupId skips it, so a name-only change is not checked for
        // duplicates here.
        if (fields == null || fields.contains("structuralTagsGroupId")) {
            checkStructuralTag(body);
        }
    }

    @Override
    protected void checkForDelete(String id, Authentication principal, HttpServletRequest request) {
        super.checkForDelete(id, principal, request);
        // Tag ids are converted to ObjectId for the shop lookup, so an id that is not a valid
        // ObjectId hex string makes the constructor throw IllegalArgumentException before any
        // query runs.
        List<Shop> shopsWithStructuralTags = shopRepository.findByStructuralTagId(new ObjectId(id));
        if(!shopsWithStructuralTags.isEmpty()) {
            List<String> nameOfShops = new ArrayList<>();
            for (Shop shop : shopsWithStructuralTags) {
                nameOfShops.add(shop.getTitle());
            }
            // The Russian message says the tag can be deleted only if no shop uses it, then lists
            // the shop titles joined by ", "; two shops titled A and B give "(Магазины: A, B)".
            throw new IllegalArgumentException("Удаление метки возможно только в том случае, " +
                "если ни один магазин ее не использует (Магазины: " +
                StringUtils.join(nameOfShops, ", ") + ")");
        }
    }

    /**
     * Rejects a null group id, a group id with no stored group, and a name already held in the
     * same group by a different tag. A match carrying the DTO's own id passes, which lets an
     * update keep its name. On add with a null DTO id, any match counts as a conflict.
     */
    private void checkStructuralTag(StructuralTagDto body) {
        Assert.notNull(body.getStructuralTagsGroupId(), "structuralTagsGroupId can't be null");
        if (!structuralTagsGroupRepository.exists(body.getStructuralTagsGroupId())) {
            throw new IllegalArgumentException("not found structuralTagsGroup with id = " + body.getStructuralTagsGroupId());
        }
        StructuralTag tag = repository.findByNameAndStructuralTagsGroupId(body.getName(), body.getStructuralTagsGroupId());
        if (tag != null && !tag.getId().equals(body.getId())) {
            throw new IllegalArgumentException("A structural tag named \"" + body.getName() + "\"is already contained " +
                    "in the structure tag with the identifier \"" + body.getStructuralTagsGroupId());
        }
    }

    /**
     * Adds the DTO's group id to the filter the base class builds for unique-value checks, so the
     * uniqueness lookup is limited to tags in that group.
     */
    @Override
    protected void addAdditionalFiltersForUnique(FilterBuilder builder, StructuralTagDto body,
                                                 String resolvedFieldName, String value) {
        super.addAdditionalFiltersForUnique(builder, body, resolvedFieldName, value);
        builder.add("structuralTagsGroupId", body.getStructuralTagsGroupId());
    }

    @Override
    protected DtoMapper<StructuralTag, StructuralTagDto> getMapStructMapper() {
        // Shared MapStruct mapper instance that the base class uses for entity and DTO conversion.
        return StructuralTagsMapper.INSTANCE;
    }
}
