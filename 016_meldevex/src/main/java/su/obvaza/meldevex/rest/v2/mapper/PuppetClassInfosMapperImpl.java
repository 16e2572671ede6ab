/*
 * Converts a PuppetClassInfo, a class plus its parameter list, to and from its DTO form by walking
 * the object graph field by field. Each public convert method builds the top-level object and
 * passes the class to a class converter, which calls the enum, template and subclass helpers,
 * while parameter entries go to the shared PuppetParamsMapper instance. Every helper returns null
 * for null input, so a missing branch of the graph stays null instead of failing. The two
 * directions are not exact mirrors, because the deleted flag is handled differently on the way in
 * and on the way out.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.PuppetClass;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetClassTemplate;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetParam;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetSubclass;
import su.obvaza.meldevex.rest.domain.PuppetClassInfo;
import su.obvaza.meldevex.rest.v2.api.models.PuppetClassDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetClassInfoDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetClassTemplateDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetNodeTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetParamDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetSubclassDto;

public class PuppetClassInfosMapperImpl
		implements PuppetClassInfosMapper {

	/**
	 * Bound at construction to PuppetParamsMapper.INSTANCE; both parameter list helpers route
	 * every element through it, so parameter mapping rules live in that mapper, not here.
	 */
	private final  PuppetParamsMapper puppetParamsMapper = PuppetParamsMapper.INSTANCE;

	/**
	 * Returns null for a null DTO; otherwise the class and the parameter list are converted
	 * independently, so a DTO with a class but no parameter list yields a domain object whose
	 * parameter list is null, not empty.
	 */
	public PuppetClassInfo convert2Domain(PuppetClassInfoDto object) {
		if ( object == null ) {
			return null;
		}

		PuppetClassInfo puppetClassInfo = new PuppetClassInfo();

		puppetClassInfo.setPuppetClass( puppetClassDtoToPuppetClass( object.getPuppetClass() ) );
		puppetClassInfo.setPuppetParams( puppetParamDtoListToPuppetParamList( object.getPuppetParams() ) );

		return puppetClassInfo;
	}

	/**
	 * Mirror of convert2Domain: a null domain object yields null, and each part is converted on
	 * its own, with a null parameter list staying null.
	 */
	public PuppetClassInfoDto convert2Dto(PuppetClassInfo object) {
		if ( object == null ) {
			return null;
		}

		PuppetClassInfoDto puppetClassInfoDto = new PuppetClassInfoDto();

		puppetClassInfoDto.setPuppetClass( puppetClassToPuppetClassDto( object.getPuppetClass() ) );
		puppetClassInfoDto.setPuppetParams( puppetParamListToPuppetParamDtoList( object.getPuppetParams() )
		);

		return puppetClassInfoDto;
	}

	/**
	 * Maps by constant name, CASH to CASH and MCS to MCS; a DTO constant with no case here falls
	 * to default and throws IllegalArgumentException naming it, which aborts the whole
	 * convert2Domain call.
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

	protected PuppetClassTemplate puppetClassTemplateDtoToPuppetClassTemplate(PuppetClassTemplateDto puppetClassTemplateDto) {
		if ( puppetClassTemplateDto == null ) {
			return null;
		}

		PuppetClassTemplate puppetClassTemplate = new PuppetClassTemplate();

		puppetClassTemplate.setName( puppetClassTemplateDto.getName() );
		puppetClassTemplate.setBody( puppetClassTemplateDto.getBody() );
		puppetClassTemplate.setDescription( puppetClassTemplateDto.getDescription() );

		return puppetClassTemplate;
	}

	/**
	 * Keeps size and order: three DTOs give three templates in the same positions, a null element
	 * becomes a null entry, an empty list gives an empty list, and only a null list gives null.
	 */
	protected List<PuppetClassTemplate> puppetClassTemplateDtoListToPuppetClassTemplateList(List<PuppetClassTemplateDto> list) {
		if ( list == null ) {
			return null;
		}

		List<PuppetClassTemplate> list1 = new ArrayList<PuppetClassTemplate>( list.size() );
		for ( PuppetClassTemplateDto puppetClassTemplateDto : list ) {
			list1.add( puppetClassTemplateDtoToPuppetClassTemplate( puppetClassTemplateDto ) );
		}

		return list1;
	}

	protected PuppetSubclass puppetSubclassDtoToPuppetSubclass(PuppetSubclassDto puppetSubclassDto) {
		if ( puppetSubclassDto == null ) {
			return null;
		}

		PuppetSubclass puppetSubclass = new PuppetSubclass();

		puppetSubclass.setName( puppetSubclassDto.getName() );
		puppetSubclass.setBody( puppetSubclassDto.getBody() );
		puppetSubclass.setDescription( puppetSubclassDto.getDescription() );

		return puppetSubclass;
	}

	/**
	 * Same shape and the same null, empty and order rules as the template list helper, but builds
	 * PuppetSubclass entries.
	 */
	protected List<PuppetSubclass> puppetSubclassDtoListToPuppetSubclassList(List<PuppetSubclassDto> list) {
		if ( list == null ) {
			return null;
		}

		List<PuppetSubclass> list1 = new ArrayList<PuppetSubclass>( list.size() );
		for ( PuppetSubclassDto puppetSubclassDto : list ) {
			list1.add( puppetSubclassDtoToPuppetSubclass( puppetSubclassDto ) );
		}

		return list1;
	}

	/**
	 * Copies scalar fields straight across and delegates node type, templates and subclasses to
	 * their helpers, so an unmapped node type throws here before any object is returned.
	 */
	protected PuppetClass puppetClassDtoToPuppetClass(PuppetClassDto puppetClassDto) {
		if ( puppetClassDto == null ) {
			return null;
		}

		PuppetClass puppetClass = new PuppetClass();

		puppetClass.setId( puppetClassDto.getId() );
		puppetClass.setCode( puppetClassDto.getCode() );
		puppetClass.setEnvironmentId( puppetClassDto.getEnvironmentId() );
		puppetClass.setClusterId( puppetClassDto.getClusterId() );
		puppetClass.setNodeType( puppetNodeTypeDtoToPuppetNodeType( puppetClassDto.getNodeType() ) );
		// The deleted flag is set only when the DTO carries a value, so a null leaves whatever
		// default the new PuppetClass holds; convert2Dto later reads isDeleted(), so a DTO sent
		// with deleted null comes back with that default rather than null. Flags such as required
		// and system are copied without a check, so a null passes through them.
		if ( puppetClassDto.getDeleted() != null ) {
			puppetClass.setDeleted( puppetClassDto.getDeleted() );
		}
		puppetClass.setName( puppetClassDto.getName() );
		puppetClass.setDescription( puppetClassDto.getDescription() );
		puppetClass.setDisplayName( puppetClassDto.getDisplayName() );
		puppetClass.setTemplates( puppetClassTemplateDtoListToPuppetClassTemplateList( puppetClassDto.getTemplates()
		) );
		puppetClass.setSubclasses( puppetSubclassDtoListToPuppetSubclassList( puppetClassDto.getSubclasses() ) );
		puppetClass.setHash( puppetClassDto.getHash() );
		puppetClass.setRequired( puppetClassDto.getRequired() );
		puppetClass.setGroupId( puppetClassDto.getGroupId() );
		puppetClass.setMultiTagsAvailable( puppetClassDto.getMultiTagsAvailable() );
		puppetClass.setSystem( puppetClassDto.getSystem() );
		puppetClass.setEtalon( puppetClassDto.getEtalon() );
		puppetClass.setParentClassId( puppetClassDto.getParentClassId() );
		puppetClass.setUpdateTime( puppetClassDto.getUpdateTime() );
		puppetClass.setBody( puppetClassDto.getBody() );

		return puppetClass;
	}

	/**
	 * Each element goes through PuppetParamsMapper.convert2Domain, so what a null element becomes
	 * is decided by that mapper; the result has one entry per input entry in the same order.
	 */
	protected List<PuppetParam> puppetParamDtoListToPuppetParamList(List<PuppetParamDto> list) {
		if ( list == null ) {
			return null;
		}

		List<PuppetParam> list1 = new ArrayList<PuppetParam>( list.size() );
		for ( PuppetParamDto puppetParamDto : list ) {
			list1.add( puppetParamsMapper.convert2Domain( puppetParamDto ) );
		}

		return list1;
	}

	/**
	 * Reverse of the DTO-to-domain node type switch with the same two constants; a domain constant
	 * without a case throws IllegalArgumentException and aborts convert2Dto.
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

	/**
	 * Copies the same three fields, name, body and description, that the reverse template helper
	 * reads.
	 */
	protected PuppetClassTemplateDto puppetClassTemplateToPuppetClassTemplateDto(PuppetClassTemplate puppetClassTemplate) {
		if ( puppetClassTemplate == null ) {
			return null;
		}

		PuppetClassTemplateDto puppetClassTemplateDto = new PuppetClassTemplateDto();

		puppetClassTemplateDto.setName( puppetClassTemplate.getName() );
		puppetClassTemplateDto.setBody( puppetClassTemplate.getBody() );
		puppetClassTemplateDto.setDescription( puppetClassTemplate.getDescription() );

		return puppetClassTemplateDto;
	}

	/**
	 * Returns null only for a null list; otherwise converts element by element, keeping order and
	 * size.
	 */
	protected List<PuppetClassTemplateDto> puppetClassTemplateListToPuppetClassTemplateDtoList(List<PuppetClassTemplate> list) {
		if ( list == null ) {
			return null;
		}

		List<PuppetClassTemplateDto> list1 = new ArrayList<PuppetClassTemplateDto>( list.size() );
		for ( PuppetClassTemplate puppetClassTemplate : list ) {
			list1.add( puppetClassTemplateToPuppetClassTemplateDto( puppetClassTemplate ) );
		}

		return list1;
	}

	protected PuppetSubclassDto puppetSubclassToPuppetSubclassDto(PuppetSubclass puppetSubclass) {
		if ( puppetSubclass == null ) {
			return null;
		}

		PuppetSubclassDto puppetSubclassDto = new PuppetSubclassDto();

		puppetSubclassDto.setName( puppetSubclass.getName() );
		puppetSubclassDto.setBody( puppetSubclass.getBody() );
		puppetSubclassDto.setDescription( puppetSubclass.getDescription() );

		return puppetSubclassDto;
	}

	protected List<PuppetSubclassDto> puppetSubclassListToPuppetSubclassDtoList(List<PuppetSubclass> list) {
		if ( list == null ) {
			return null;
		}

		List<PuppetSubclassDto> list1 = new ArrayList<PuppetSubclassDto>( list.size() );
		for ( PuppetSubclass puppetSubclass : list ) {
			list1.add( puppetSubclassToPuppetSubclassDto( puppetSubclass ) );
		}

		return list1;
	}

	/**
	 * Builds the DTO from the same set of fields the reverse converter writes, with node type,
	 * templates and subclasses passed to their helpers, so a null in any of those yields null in
	 * the DTO.
	 */
	protected PuppetClassDto puppetClassToPuppetClassDto(PuppetClass puppetClass) {
		if ( puppetClass == null ) {
			return null;
		}

		PuppetClassDto puppetClassDto = new PuppetClassDto();

		puppetClassDto.setName( puppetClass.getName() );
		puppetClassDto.setClusterId( puppetClass.getClusterId() );
		puppetClassDto.setId( puppetClass.getId() );
		puppetClassDto.setEnvironmentId( puppetClass.getEnvironmentId() );
		puppetClassDto.setNodeType( puppetNodeTypeToPuppetNodeTypeDto( puppetClass.getNodeType() ) );
		puppetClassDto.setDescription( puppetClass.getDescription() );
		puppetClassDto.setCode( puppetClass.getCode() );
		puppetClassDto.setDeleted( puppetClass.isDeleted() );
		puppetClassDto.setDisplayName( puppetClass.getDisplayName() );
		puppetClassDto.setBody( puppetClass.getBody() );
		puppetClassDto.setTemplates( puppetClassTemplateListToPuppetClassTemplateDtoList( puppetClass.getTemplates()
		) );
		puppetClassDto.setSubclasses( puppetSubclassListToPuppetSubclassDtoList( puppetClass.getSubclasses()
		) );
		puppetClassDto.setRequired( puppetClass.getRequired() );
		puppetClassDto.setGroupId( puppetClass.getGroupId() );
		puppetClassDto.setMultiTagsAvailable( puppetClass.getMultiTagsAvailable() );
		puppetClassDto.setSystem( puppetClass.getSystem() );
		puppetClassDto.setEtalon( puppetClass.getEtalon() );
		puppetClassDto.setParentClassId( puppetClass.getParentClassId() );
		puppetClassDto.setHash( puppetClass.getHash() );
		puppetClassDto.setUpdateTime( puppetClass.getUpdateTime() );

		return puppetClassDto;
	}

	/**
	 * Each domain parameter goes through PuppetParamsMapper.convert2Dto, and the result has one
	 * entry per input entry in the same order.
	 */
	protected List<PuppetParamDto> puppetParamListToPuppetParamDtoList(List<PuppetParam> list) {
		if ( list == null ) {
			return null;
		}

		List<PuppetParamDto> list1 = new ArrayList<PuppetParamDto>( list.size() );
		for ( PuppetParam puppetParam : list ) {
			list1.add( puppetParamsMapper.convert2Dto( puppetParam ) );
		}

		return list1;
	}
}
