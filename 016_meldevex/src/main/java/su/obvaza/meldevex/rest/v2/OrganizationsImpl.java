/*
 * Serves the REST operations for organizations through LocalBaseImpl, with String ids taken from
 * the id fields of the entity and the DTO. The same repository bean, selected by the
 * organizationRepositoryService qualifier, is returned as both the paging repository and the
 * custom repository. Before a delete, the shop repository is queried for shops that reference the
 * organization. Field validation adds an INN check after the base checks.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.Organization;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.OrganizationRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.rest.util.inn.InnValidator;
import su.obvaza.meldevex.rest.v2.api.OrganizationsApi;
import su.obvaza.meldevex.rest.v2.api.models.OrganizationDto;
import su.obvaza.meldevex.rest.v2.mapper.OrganizationsMapper;

@Component
public class OrganizationsImpl extends LocalBaseImpl<Organization, OrganizationDto, String, String> implements OrganizationsApi.Interface {

    @Autowired
    @Qualifier("organizationRepositoryService")
    private OrganizationRepository repository;

    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    @Autowired
    private InnValidator innValidator;

    /**
     * Returns normally only when no shop refers to the organization; otherwise it throws
     * IllegalArgumentException.
     */
    @Override
    protected void checkForDelete(String id, Authentication principal, HttpServletRequest request) {
        //Общее правило: запись нельзя удалить, если она используется
        List<Shop> shopsWithOrganization = shopRepository.findByOrganizationId(id);
        if (!shopsWithOrganization.isEmpty()) {
            // The message lists every blocking shop by title, joined with commas; for example,
            // shops titled A and B give "A, B" inside the parentheses.
            List<String> namesOfShops = new ArrayList<>();
            for (Shop shop : shopsWithOrganization) {
                namesOfShops.add(shop.getTitle());
            }

            throw new IllegalArgumentException("Удаление организации возможно только в том случае, если ни один магазин ее не использует (Магазины: "
                    + StringUtils.join(namesOfShops, ", ") + ")");
        }
    }

    @Override
    protected String getId(Organization obj) {
        return obj.getId();
    }

    @Override
    public String getIdForDTO(OrganizationDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(OrganizationDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<Organization, String> getRepository() {
        // Raw casts let one repository object fill both roles the base class asks for.
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<Organization, String> getCustomRepository() {
        return (ObjectRepositoryCustom) repository;
    }

    @Override
    protected DtoMapper<Organization, OrganizationDto> getMapStructMapper() {
        return OrganizationsMapper.INSTANCE;
    }


    @Override
    protected void validateFields(OrganizationDto body, List<String> fieldNames) throws NoSuchFieldException, IllegalAccessException {
        super.validateFields(body, fieldNames);

        // The INN is checked only after the base validation returns.
        innValidator.isValid(body.getInn());
    }
}
