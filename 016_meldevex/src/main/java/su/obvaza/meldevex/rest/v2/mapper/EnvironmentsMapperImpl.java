package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.core.cashregistry.domain.Environment;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.meldevex.rest.v2.api.models.EnvironmentDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetNodeTypeDto;

public class EnvironmentsMapperImpl implements EnvironmentsMapper {

    @Override
    public Environment convert2Domain(EnvironmentDto object) {
        if ( object == null ) {
            return null;
        }

        Environment environment = new Environment();

        environment.setPropagatedPuppetObjectIds( toDomainMap( object.getPropagatedPuppetObjectIds() ) );
        environment.setNewPuppetObjectIds( toDomainMap( object.getNewPuppetObjectIds() ) );
        environment.setChangedPuppetObjectIds( toDomainMap( object.getChangedPuppetObjectIds() ) );
        environment.setDeletedPuppetObjectIds( toDomainMap( object.getDeletedPuppetObjectIds() ) );
        environment.setId( object.getId() );
        environment.setOrder( object.getOrder() );
        environment.setName( object.getName() );
        environment.setTitle( object.getTitle() );
        environment.setClusterId( object.getClusterId() );
        environment.setNodeType( puppetNodeTypeDtoToPuppetNodeType( object.getNodeType() ) );
        // The setter is skipped when the DTO value is null, so the new Environment keeps whatever
        // restored value it starts with instead of receiving a null.
        if ( object.getRestored() != null ) {
            environment.setRestored( object.getRestored() );
        }
        environment.setSnapshotDate( object.getSnapshotDate() );

        return environment;
    }

    @Override
    public EnvironmentDto convert2Dto(Environment object) {
        if ( object == null ) {
            return null;
        }

        EnvironmentDto environmentDto = new EnvironmentDto();

        environmentDto.setPropagatedPuppetObjectIds( toDtoMap( object.getPropagatedPuppetObjectIds() ) );
        environmentDto.setNewPuppetObjectIds( toDtoMap( object.getNewPuppetObjectIds() ) );
        environmentDto.setChangedPuppetObjectIds( toDtoMap( object.getChangedPuppetObjectIds() ) );
        environmentDto.setDeletedPuppetObjectIds( toDtoMap( object.getDeletedPuppetObjectIds() ) );
        environmentDto.setName( object.getName() );
        environmentDto.setClusterId( object.getClusterId() );
        environmentDto.setId( object.getId() );
        environmentDto.setOrder( object.getOrder() );
        environmentDto.setNodeType( puppetNodeTypeToPuppetNodeTypeDto( object.getNodeType() ) );
        environmentDto.setTitle( object.getTitle() );
        // In this direction the domain value is copied without a null check, unlike the guarded
        // copy in convert2Domain.
        environmentDto.setRestored( object.isRestored() );
        environmentDto.setSnapshotDate( object.getSnapshotDate() );

        return environmentDto;
    }

    /**
     * Translates by constant name, so DTO CASH gives domain CASH and MCS gives MCS. A null stays
     * null, and any constant besides these two ends in IllegalArgumentException rather than a
     * silent null.
     */
    protected PuppetNodeType puppetNodeTypeDtoToPuppetNodeType(PuppetNodeTypeDto puppetNodeTypeDto) {
        if ( puppetNodeTypeDto == null ) {
            return null;
        }

        PuppetNodeType puppetNodeType;

        switch ( puppetNodeTypeDto ) {
            case CASH: puppetNodeType = PuppetNodeType.CASH;
            break;
            case MCS: puppetNodeType = PuppetNodeType.MCS;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + puppetNodeTypeDto );
        }

        return puppetNodeType;
    }

    /**
     * Mirror of the helper above, with the same null and IllegalArgumentException behaviour, so
     * both enums need the same constant set for a node type to survive a round trip.
     */
    protected PuppetNodeTypeDto puppetNodeTypeToPuppetNodeTypeDto(PuppetNodeType puppetNodeType) {
        if ( puppetNodeType == null ) {
            return null;
        }

        PuppetNodeTypeDto puppetNodeTypeDto;

        switch ( puppetNodeType ) {
            case CASH: puppetNodeTypeDto = PuppetNodeTypeDto.CASH;
            break;
            case MCS: puppetNodeTypeDto = PuppetNodeTypeDto.MCS;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + puppetNodeType );
        }

        return puppetNodeTypeDto;
    }
}
