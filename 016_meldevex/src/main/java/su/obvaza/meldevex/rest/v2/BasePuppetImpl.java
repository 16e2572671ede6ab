/*
 * Serves as the shared base for REST handlers of puppet objects keyed by string ids. It maps ids
 * between entities and DTOs and fills in a random UUID code on add when the caller gave none. It
 * also narrows the uniqueness and usage lookups inherited from LocalBaseImpl to records not
 * flagged deleted. Subclasses call checkAndGetEnvironment to resolve the lowest-order environment
 * for a cluster and node type and to reject any other environment id.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.core.cashregistry.domain.Environment;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetObject;
import su.obvaza.meldevex.core.cashregistry.repository.EnvironmentRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.rest.v2.api.models.PuppetObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;

@Component
public abstract class BasePuppetImpl<E extends PuppetObject, T extends PuppetObjectDto> extends
        LocalBaseImpl<E, T, String, String> {

    @Autowired
    private EnvironmentRepository environmentRepository;

    @Override
    protected String getId(E obj) {
        return obj.getId();
    }

    @Override
    public String getIdForDTO(T dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(T dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    public SimpleStringDto add(T body, Authentication principal,
                                    HttpServletRequest request) throws Exception {
        // StringUtils.isEmpty treats both null and "" as missing, so either gets a fresh UUID
        // string before the base add runs.
        if (StringUtils.isEmpty(body.getCode())) {
            body.setCode(UUID.randomUUID().toString());
        }
        return super.add(body, principal, request);
    }

    /**
     * Returns the lowest-order environment for the cluster and node type. A null environmentId is
     * accepted, while a non-null one must equal that environment's id or an
     * IllegalArgumentException is thrown.
     */
    protected Environment checkAndGetEnvironment(String environmentId, String clusterId, PuppetNodeType nodeType) {
        // Берем окружение с минимальным порядком
        Environment environment = environmentRepository.getEnvironmentWithMinOrder(clusterId, nodeType);
        if (environment == null) {
            throw new IllegalArgumentException("Can't find development environment for cluster = "
                + clusterId + " and nodeType = " + nodeType.getName());
        }
        if (environmentId != null && !environmentId.equals(environment.getId())) {
            throw new IllegalArgumentException("Work with configTag is only available in environment with id = "
                    + environment.getId());
        }
        return environment;
    }

    @Override
    protected void addAdditionalFiltersForUnique(FilterBuilder builder, T body, String resolvedFieldName, String value) {
        super.addAdditionalFiltersForUnique(builder, body, resolvedFieldName, value);
        // Uniqueness is checked only within the DTO's own environment and among rows with deleted
        // = false, so a deleted record does not block reuse of its value.
        builder.add("environmentId", body.getEnvironmentId());
        builder.add("deleted", false);
    }

    @Override
    protected void addAdditionalFiltersForUsed(FilterBuilder builder, String fieldName, String value) {
        super.addAdditionalFiltersForUsed(builder, fieldName, value);
        // Usage checks likewise ignore deleted rows, on top of whatever filters the base method
        // added.
        builder.add("deleted", false);
    }

}
