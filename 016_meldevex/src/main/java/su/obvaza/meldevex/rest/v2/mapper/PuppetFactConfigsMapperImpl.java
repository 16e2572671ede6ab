/*
 * Converts fact configurations between the domain PuppetFactConfig and PuppetFactConfigDto by
 * copying fields one by one. Both convert methods return null for null input and pass the node
 * type and fact type enums to switch-based helpers that throw IllegalArgumentException on an
 * unmapped constant. Three flags, deleted, system and saveHistory, are copied into the domain
 * object only when the DTO has a value, while the reverse direction always writes them.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.core.cashregistry.domain.PuppetFactConfig;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetFactType;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.meldevex.rest.v2.api.models.PuppetFactConfigDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetFactTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetNodeTypeDto;

public class PuppetFactConfigsMapperImpl
		implements PuppetFactConfigsMapper {

	/**
	 * Scalar fields are copied as they are; node type and fact type go through their helpers, so
	 * an unmapped constant aborts the call before anything is returned.
	 */
	public PuppetFactConfig convert2Domain(PuppetFactConfigDto object) {
		if ( object == null ) {
			return null;
		}

		PuppetFactConfig puppetFactConfig = new PuppetFactConfig();

		puppetFactConfig.setId( object.getId() );
		puppetFactConfig.setCode( object.getCode() );
		puppetFactConfig.setEnvironmentId( object.getEnvironmentId() );
		puppetFactConfig.setClusterId( object.getClusterId() );
		puppetFactConfig.setNodeType( puppetNodeTypeDtoToPuppetNodeType( object.getNodeType() ) );
		// deleted, system and saveHistory share one rule: a null DTO value leaves the new object's
		// default in place, so a DTO with system null converts back into a DTO whose system equals
		// that default, not null.
		if ( object.getDeleted() != null ) {
			puppetFactConfig.setDeleted( object.getDeleted() );
		}
		puppetFactConfig.setName( object.getName() );
		puppetFactConfig.setDescription( object.getDescription() );
		puppetFactConfig.setNameFact( object.getNameFact() );
		puppetFactConfig.setNameRu( object.getNameRu() );
		puppetFactConfig.setBody( object.getBody() );
		if ( object.getSystem() != null ) {
			puppetFactConfig.setSystem( object.getSystem() );
		}
		puppetFactConfig.setType( puppetFactTypeDtoToPuppetFactType( object.getType() ) );
		if ( object.getSaveHistory() != null ) {
			puppetFactConfig.setSaveHistory( object.getSaveHistory() );
		}

		return puppetFactConfig;
	}

	/**
	 * Reads the three flags through isDeleted, isSystem and isSaveHistory and sets them without a
	 * check, the reverse of the guarded copies in convert2Domain.
	 */
	public PuppetFactConfigDto convert2Dto(PuppetFactConfig object) {
		if ( object == null ) {
			return null;
		}

		PuppetFactConfigDto puppetFactConfigDto = new PuppetFactConfigDto();

		puppetFactConfigDto.setName( object.getName() );
		puppetFactConfigDto.setClusterId( object.getClusterId() );
		puppetFactConfigDto.setId( object.getId() );
		puppetFactConfigDto.setEnvironmentId( object.getEnvironmentId() );
		puppetFactConfigDto.setNodeType( puppetNodeTypeToPuppetNodeTypeDto( object.getNodeType() ) );
		puppetFactConfigDto.setDescription( object.getDescription() );
		puppetFactConfigDto.setCode( object.getCode() );
		puppetFactConfigDto.setDeleted( object.isDeleted() );
		puppetFactConfigDto.setNameFact( object.getNameFact() );
		puppetFactConfigDto.setNameRu( object.getNameRu() );
		puppetFactConfigDto.setBody( object.getBody() );
		puppetFactConfigDto.setSystem( object.isSystem() );
		puppetFactConfigDto.setType( puppetFactTypeToPuppetFactTypeDto( object.getType() ) );
		puppetFactConfigDto.setSaveHistory( object.isSaveHistory() );

		return puppetFactConfigDto;
	}

	/**
	 * Same CASH and MCS mapping as the one in PuppetClassInfosMapperImpl; each mapper has its own
	 * copy, and each copy throws for a constant it has no case for.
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
	 * Maps the five fact types BOOLEAN, INT, LONG, DOUBLE and STRING by name; any other DTO
	 * constant throws IllegalArgumentException naming it.
	 */
	protected PuppetFactType puppetFactTypeDtoToPuppetFactType(PuppetFactTypeDto puppetFactTypeDto) {
		if ( puppetFactTypeDto == null ) {
			return null;
		}

		PuppetFactType puppetFactType;

		switch ( puppetFactTypeDto ) {
			case BOOLEAN: puppetFactType = PuppetFactType.BOOLEAN;
				break;
			case INT: puppetFactType = PuppetFactType.INT;
				break;
			case LONG: puppetFactType = PuppetFactType.LONG;
				break;
			case DOUBLE: puppetFactType = PuppetFactType.DOUBLE;
				break;
			case STRING: puppetFactType = PuppetFactType.STRING;
				break;
			default: throw new IllegalArgumentException( "Unexpected enum constant: " + puppetFactTypeDto );
		}

		return puppetFactType;
	}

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

	/**
	 * Reverse of the fact type switch above, with the same five cases and the same failure on an
	 * unmapped constant.
	 */
	protected PuppetFactTypeDto puppetFactTypeToPuppetFactTypeDto(PuppetFactType puppetFactType) {
		if ( puppetFactType == null ) {
			return null;
		}

		PuppetFactTypeDto puppetFactTypeDto;

		switch ( puppetFactType ) {
			case BOOLEAN: puppetFactTypeDto = PuppetFactTypeDto.BOOLEAN;
				break;
			case INT: puppetFactTypeDto = PuppetFactTypeDto.INT;
				break;
			case LONG: puppetFactTypeDto = PuppetFactTypeDto.LONG;
				break;
			case DOUBLE: puppetFactTypeDto = PuppetFactTypeDto.DOUBLE;
				break;
			case STRING: puppetFactTypeDto = PuppetFactTypeDto.STRING;
				break;
			default: throw new IllegalArgumentException( "Unexpected enum constant: " + puppetFactType );
		}

		return puppetFactTypeDto;
	}
}
