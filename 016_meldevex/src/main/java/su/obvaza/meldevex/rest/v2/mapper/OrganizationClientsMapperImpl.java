/*
 * Copies an organization client record between the REST DTO and the data-layer entity, field for
 * field in both directions, as the implementation of OrganizationClientsMapper. Each method builds
 * a fresh target with its no-argument constructor and then assigns sixteen properties by matching
 * getter and setter names, so the two types must keep the same property set. The class holds no
 * fields, so one instance can be shared by any number of callers.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.OrganizationClient;
import su.obvaza.meldevex.rest.v2.api.models.OrganizationClientDto;

public class OrganizationClientsMapperImpl implements OrganizationClientsMapper {

    /**
     * Inbound direction: a null DTO gives null rather than an empty entity; otherwise each
     * property is read from the DTO and set on a new OrganizationClient, and null property values
     * pass straight through.
     */
    @Override
    public OrganizationClient convert2Domain(OrganizationClientDto object) {
        if ( object == null ) {
            return null;
        }

        OrganizationClient organizationClient = new OrganizationClient();

        organizationClient.setOrganizationcode( object.getOrganizationcode() );
        organizationClient.setName( object.getName() );
        organizationClient.setRegisteredaddress( object.getRegisteredaddress() );
        organizationClient.setCorrespondenceaddress( object.getCorrespondenceaddress() );
        organizationClient.setOgrn( object.getOgrn() );
        organizationClient.setInn( object.getInn() );
        organizationClient.setKpp( object.getKpp() );
        organizationClient.setOkpo( object.getOkpo() );
        organizationClient.setOperatingaccount( object.getOperatingaccount() );
        organizationClient.setBank( object.getBank() );
        organizationClient.setCorrespondingaccount( object.getCorrespondingaccount() );
        organizationClient.setBik( object.getBik() );
        organizationClient.setReceiver( object.getReceiver() );
        organizationClient.setCustomer( object.getCustomer() );
        organizationClient.setPayer( object.getPayer() );
        organizationClient.setDeliveryaddress( object.getDeliveryaddress() );

        return organizationClient;
    }

    /**
     * Outbound direction, the mirror of convert2Domain over the same sixteen properties; a
     * property added to only one of the two types is carried by neither method until a line is
     * added to both.
     */
    @Override
    public OrganizationClientDto convert2Dto(OrganizationClient object) {
        if ( object == null ) {
            return null;
        }

        OrganizationClientDto organizationClientDto = new OrganizationClientDto();

        organizationClientDto.setOrganizationcode( object.getOrganizationcode() );
        organizationClientDto.setName( object.getName() );
        organizationClientDto.setRegisteredaddress( object.getRegisteredaddress() );
        organizationClientDto.setCorrespondenceaddress( object.getCorrespondenceaddress() );
        organizationClientDto.setOgrn( object.getOgrn() );
        organizationClientDto.setInn( object.getInn() );
        organizationClientDto.setKpp( object.getKpp() );
        organizationClientDto.setOkpo( object.getOkpo() );
        organizationClientDto.setOperatingaccount( object.getOperatingaccount() );
        organizationClientDto.setBank( object.getBank() );
        organizationClientDto.setCorrespondingaccount( object.getCorrespondingaccount() );
        organizationClientDto.setBik( object.getBik() );
        organizationClientDto.setReceiver( object.getReceiver() );
        organizationClientDto.setCustomer( object.getCustomer() );
        organizationClientDto.setPayer( object.getPayer() );
        organizationClientDto.setDeliveryaddress( object.getDeliveryaddress() );

        return organizationClientDto;
    }
}
