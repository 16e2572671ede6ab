/*
 * Exposes organization clients as a dictionary REST resource keyed by organizationcode, a String
 * used as both the database id and the DTO id. The class supplies DictionaryBaseImpl with the
 * mapper, id accessors, a paging repository and a custom repository. It also extends field
 * validation with an INN check on top of the base checks. The postConstruct override only
 * re-declares the base initialization under @PostConstruct.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.OrganizationClientRepository;
import su.obvaza.meldevex.dao.custom.OrganizationClientCustomRepository;
import su.obvaza.meldevex.dao.domain.OrganizationClient;
import su.obvaza.meldevex.rest.util.inn.InnValidator;
import su.obvaza.meldevex.rest.v2.api.OrganizationClientsApi;
import su.obvaza.meldevex.rest.v2.api.models.OrganizationClientDto;
import su.obvaza.meldevex.rest.v2.mapper.OrganizationClientsMapper;

@Component
@Dictionary
public class OrganizationClientsImpl extends DictionaryBaseImpl<OrganizationClient, OrganizationClientDto, String, String> implements OrganizationClientsApi.Interface {

    @Autowired
    private OrganizationClientRepository repository;

    @Autowired
    private OrganizationClientCustomRepository organizationClientCustomRepository;

    @Autowired
    private InnValidator innValidator;

    @Override
    @PostConstruct
    public void postConstruct() {
        // Calling super keeps the base class's startup setup in place.
        super.postConstruct();
    }

    @Override
    protected DtoMapper<OrganizationClient, OrganizationClientDto> getMapStructMapper() {
        return OrganizationClientsMapper.INSTANCE;
    }

    @Override
    protected String getId(OrganizationClient obj) {
        return obj.getOrganizationcode();
    }

    @Override
    public String getIdForDTO(OrganizationClientDto dtoObj) {
        return dtoObj.getOrganizationcode();
    }

    @Override
    protected void setIdToDTO(OrganizationClientDto dtoObj, String id) {
        dtoObj.setOrganizationcode(id);
    }

    @Override
    protected PagingAndSortingRepository<OrganizationClient, String> getRepository() {
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<OrganizationClient, String> getCustomRepository() {
        // The raw cast presents OrganizationClientCustomRepository as the generic custom
        // repository type the base class works with.
        return (ObjectRepositoryCustom) organizationClientCustomRepository;
    }

    @Override
    protected void validateFields(OrganizationClientDto body, List<String> fieldNames) throws NoSuchFieldException, IllegalAccessException {
        super.validateFields(body, fieldNames);

        // The INN check runs only after the base checks have returned without throwing.
        innValidator.isValid(body.getInn());
    }
}
