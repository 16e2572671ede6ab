/*
 * Holds the shared REST logic for objects that belong to a shop. The object's code is its id, and
 * the parent shop is loaded on add. Add checks, and update checks whose field list is null or
 * names parentId, require an existing, non-"All" parent. When a partial update changes the parent,
 * the new shop's meldevexId is copied and added to the update fields before the inherited
 * preparation runs. ip uniqueness is answered through endpointHelper; other fields use the
 * inherited check, limited to the same parent.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.core.Authentication;
import org.springframework.util.Assert;

import su.obvaza.meldevex.core.cashregistry.domain.IChildObject;
import su.obvaza.meldevex.core.cashregistry.domain.IInitializable;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.rest.v2.api.models.EndpointDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;

public abstract class BaseChildImpl<E extends IChildObject, T extends EndpointDto> extends LocalBaseImpl<E, T, String, String> {
    private static final Logger log = LoggerFactory.getLogger(BaseChildImpl.class);
    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;
    @Autowired
    private EndpointHelper endpointHelper;

    @Override
    public void prepareBeforeAdd(E obj) throws Exception {
        // Replaces the parent sent in the request with the stored Shop found by its code, before
        // the inherited preparation sees the object.
        Shop shop = shopRepository.findOne(obj.getParent().getCode());
        obj.setParent(shop);
        super.prepareBeforeAdd(obj);
    }

    @Override
    protected String getId(E obj) {
        return obj.getCode();
    }

    @Override
    protected void setIdToDTO(T dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    public String getIdForDTO(T dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void addAdditionalFiltersForUnique(FilterBuilder builder, T body, String resolvedFieldName, String value) {
        super.addAdditionalFiltersForUnique(builder, body, resolvedFieldName, value);
        // Restricts the inherited uniqueness filter to objects with the same parent, so a value
        // only has to be unique within one shop.
        builder.addRef("parent", body.getParentId());
    }

    @Override
    protected void checkForAdd(T body) throws Exception {
        super.checkForAdd(body);
        checkParent(body);
    }

    @Override
    protected void checkForUpdate(T body, String id, List<String> fields) throws Exception {
        super.checkForUpdate(body, id, fields);
        // A null field list means a full update, so the parent is checked; partial updates check
        // it only when parentId is among the fields.
        if(fields == null || fields.contains("parentId")) {
            checkParent(body);
        }
    }

    @Override
    protected void checkForMultiUpdate(T body, List<String> ids, List<String> fields) {
        super.checkForMultiUpdate(body, ids, fields);
        if(fields == null || fields.contains("parentId")) {
            checkParent(body);
        }
    }

    @Override
    public void prepareBeforeUpdate(E obj, String id, List<String> updateFields) throws Exception {
        // Runs before super so that the fields added by updateMeldeVexId are already in the list
        // the inherited update uses.
        updateMeldeVexId(obj, updateFields);
        super.prepareBeforeUpdate(obj, id, updateFields);
    }

    @Override
    public void prepareBeforeMultiUpdate(E obj, List<String> updateFields) throws Exception {
        updateMeldeVexId(obj, updateFields);
        super.prepareBeforeMultiUpdate(obj, updateFields);
    }

    /**
     * fields must be non-null and modifiable, since it is both read and appended to. When the
     * parent changes, meldevexId is copied from the new shop, and IInitializable objects are
     * marked uninitialized.
     */
    private void updateMeldeVexId(E body, List<String> fields) {
        // Entity field names are checked here ("parent"), while the check methods above look for
        // the DTO name "parentId".
        if(fields.contains("parent")) {
            final String newMeldevexId = (String) shopRepository.findFieldById(body.getParent().getCode(), "meldevexId");
            fields.add("meldevexId");
            body.setMeldevexId(newMeldevexId);
            if (body instanceof IInitializable) {
                fields.add("isInitialized");
                ((IInitializable) body).setIsInitialized(false);
            }
        }
    }

    private void checkParent(T body) {
        Assert.isTrue(StringUtils.isNotEmpty(body.getParentId()), "parentId can't be null");
        Assert.isTrue(shopRepository.exists(body.getParentId()), "shop with id = " + body.getParentId() + " not found");
        // Rejects "All" and the cluster id followed by "All"; e.g. clusterId "c7" rejects "c7All",
        // and a null clusterId reduces to "All".
        Assert.isTrue(!(("All".equals(body.getParentId()) || ((StringUtils.defaultString(body.getClusterId()) + "All").equals(body.getParentId())))), "parentId can't be All");
    }

    @Override
    public SimpleBooleanDto isUnique(T body, String fieldName, String value, Authentication principal, HttpServletRequest request) throws Exception {

        // For a non-empty ip, the answer is true only when no endpoint has that ip, whatever its
        // parent; other fields and an empty ip use the inherited check.
        if("ip".equals(fieldName) && StringUtils.isNotEmpty(value)) {

            log.debug("call check unique for class:{} field:{} value:{}",
                    getBase().getSimpleName(), fieldName, value);
            return new SimpleBooleanDto().value(!endpointHelper.existsByIp(value));

        } else {
            return super.isUnique(body, fieldName, value, principal, request);
        }
    }
}
