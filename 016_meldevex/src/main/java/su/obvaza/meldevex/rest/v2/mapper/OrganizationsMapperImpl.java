/*
 * Copies id, name, inn and clusterId between Organization and OrganizationDto. Each direction
 * returns null for null input, otherwise creates a new target and sets every property by name.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.core.cashregistry.domain.Organization;
import su.obvaza.meldevex.rest.v2.api.models.OrganizationDto;

public class OrganizationsMapperImpl implements OrganizationsMapper {

    @Override
    public Organization convert2Domain(OrganizationDto object) {
        if ( object == null ) {
            return null;
        }

        Organization organization = new Organization();

        organization.setId( object.getId() );
        organization.setName( object.getName() );
        organization.setInn( object.getInn() );
        organization.setClusterId( object.getClusterId() );

        return organization;
    }

    /**
     * Sets the same four properties as convert2Domain, in a different order.
     */
    @Override
    public OrganizationDto convert2Dto(Organization object) {
        if ( object == null ) {
            return null;
        }

        OrganizationDto organizationDto = new OrganizationDto();

        organizationDto.setName( object.getName() );
        organizationDto.setClusterId( object.getClusterId() );
        organizationDto.setId( object.getId() );
        organizationDto.setInn( object.getInn() );

        return organizationDto;
    }
}
