/*
 * Converts puppet facts between PuppetFactDto and the PuppetFact entity in both directions, and
 * each direction returns null for null input. Going to the domain, the DTO's node id and fact name
 * are packed into a PuppetFactPK key and the type enum is stored as its constant name. Going back,
 * null-safe helpers unpack the key and Enum.valueOf turns the stored name back into the enum. The
 * directions are not symmetric: the DTO fact value is written to two domain fields, but only
 * factValueString is read back.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.PuppetFact;
import su.obvaza.meldevex.dao.domain.PuppetFactPK;
import su.obvaza.meldevex.rest.v2.api.models.PuppetFactDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetFactTypeDto;

public class PuppetFactsMapperImpl implements PuppetFactsMapper {

    @Override
    public PuppetFact convert2Domain(PuppetFactDto object) {
        if ( object == null ) {
            return null;
        }

        PuppetFact.PuppetFactBuilder puppetFact = PuppetFact.builder();

        puppetFact.pk( puppetFactDtoToPuppetFactPK( object ) );
        puppetFact.factValueString( object.getFactValue() );
        puppetFact.update_time( object.getUpdateTime() );
        // A null type leaves valueType at the builder's default. Otherwise the constant's name()
        // is stored, which Enum.valueOf in convert2Dto maps back to the same constant.
        if ( object.getType() != null ) {
            puppetFact.valueType( object.getType().name() );
        }
        puppetFact.nodeName( object.getNodeName() );
        puppetFact.environmentId( object.getEnvironmentId() );
        puppetFact.simpleFactName( object.getSimpleFactName() );
        puppetFact.nameRu( object.getNameRu() );
        puppetFact.system( object.getSystem() );
        puppetFact.factValue( object.getFactValue() );
        puppetFact.factConfigId( object.getFactConfigId() );

        return puppetFact.build();
    }

    @Override
    public PuppetFactDto convert2Dto(PuppetFact object) {
        if ( object == null ) {
            return null;
        }

        PuppetFactDto puppetFactDto = new PuppetFactDto();

        puppetFactDto.setNodeId( objectPkNodeId( object ) );
        puppetFactDto.setFactName( objectPkFactName( object ) );
        puppetFactDto.setFactValue( object.getFactValueString() );
        puppetFactDto.setUpdateTime( object.getUpdate_time() );
        if ( object.getValueType() != null ) {
            // Enum.valueOf throws IllegalArgumentException unless the stored string is exactly the
            // name of a PuppetFactTypeDto constant, case included. A valueType written by other
            // code must therefore match one of those names.
            puppetFactDto.setType( Enum.valueOf( PuppetFactTypeDto.class, object.getValueType() ) );
        }
        puppetFactDto.setSimpleFactName( object.getSimpleFactName() );
        puppetFactDto.setNameRu( object.getNameRu() );
        puppetFactDto.setNodeName( object.getNodeName() );
        puppetFactDto.setFactConfigId( object.getFactConfigId() );
        puppetFactDto.setEnvironmentId( object.getEnvironmentId() );
        puppetFactDto.setSystem( object.getSystem() );

        return puppetFactDto;
    }

    protected PuppetFactPK puppetFactDtoToPuppetFactPK(PuppetFactDto puppetFactDto) {
        if ( puppetFactDto == null ) {
            return null;
        }

        PuppetFactPK.PuppetFactPKBuilder puppetFactPK = PuppetFactPK.builder();

        puppetFactPK.nodeId( puppetFactDto.getNodeId() );
        puppetFactPK.factName( puppetFactDto.getFactName() );

        return puppetFactPK.build();
    }

    /**
     * Returns null when either the fact or its key is null, so a fact without a key becomes a DTO
     * with no node id instead of failing.
     */
    private String objectPkNodeId(PuppetFact puppetFact) {
        if ( puppetFact == null ) {
            return null;
        }
        PuppetFactPK pk = puppetFact.getPk();
        if ( pk == null ) {
            return null;
        }
        String nodeId = pk.getNodeId();
        if ( nodeId == null ) {
            return null;
        }
        return nodeId;
    }

    /**
     * Same null rules as objectPkNodeId, applied to the key's fact name.
     */
    private String objectPkFactName(PuppetFact puppetFact) {
        if ( puppetFact == null ) {
            return null;
        }
        PuppetFactPK pk = puppetFact.getPk();
        if ( pk == null ) {
            return null;
        }
        String factName = pk.getFactName();
        if ( factName == null ) {
            return null;
        }
        return factName;
    }
}
