/*
 * Converts environment snapshots between the REST v2 DTO form and the domain form, in both
 * directions. Each top-level convert method copies the scalar fields and hands the nested
 * environment to EnvironmentsMapper. It turns each of the six lists through its own protected
 * helper. Some helpers pass single elements to PuppetParamsMapper or PuppetFactConfigsMapper,
 * while others build the target object here field by field. A null input yields null at every
 * level (the whole snapshot, a list or a single element), so a null list stays null rather than
 * becoming empty. Enum values are translated constant by constant, and an unmatched constant
 * raises IllegalArgumentException.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.ConfigTag;
import su.obvaza.meldevex.core.cashregistry.domain.ConfigTagsGroup;
import su.obvaza.meldevex.core.cashregistry.domain.EnvironmentSnapshot;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetClass;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetEnumerationParam;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetFactConfig;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetGlobalParam;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetParam;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetParamType;
import su.obvaza.meldevex.rest.v2.api.models.EnvironmentSnapshotDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetEnumerationParamDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetFactConfigDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetNodeTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetParamDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetParamTypeDto;

/**
 * The only state is three final references to singleton mappers, read once when an instance is
 * constructed.
 */
public class EnvironmentSnapshotsMapperImpl implements EnvironmentSnapshotsMapper {

  /**
   * Delegate for single PuppetParam elements in both directions, and also for the global-parameter
   * list when mapping toward the domain.
   */
  private final PuppetParamsMapper puppetParamsMapper = PuppetParamsMapper.INSTANCE;
  /**
   * Delegate for each fact-config element, used by the two fact-config list helpers.
   */
  private final PuppetFactConfigsMapper puppetFactConfigsMapper = PuppetFactConfigsMapper.INSTANCE;
  /**
   * Delegate for the nested environment in both convert methods.
   */
  private final EnvironmentsMapper environmentsMapper = EnvironmentsMapper.INSTANCE;

  /**
   * Builds a new domain snapshot: the scalar values are copied as they are, and each list goes
   * through its own helper, so a null DTO list stays null in the domain object.
   */
  @Override
  public EnvironmentSnapshot convert2Domain(EnvironmentSnapshotDto object) {
    // A null DTO maps to null rather than to an empty snapshot.
    if ( object == null ) {
      return null;
    }
    EnvironmentSnapshot environmentSnapshot = new EnvironmentSnapshot();
    environmentSnapshot.setId( object.getId() );
    environmentSnapshot.setDate( object.getDate() );
    environmentSnapshot.setName( object.getName() );
    environmentSnapshot.setDescription( object.getDescription() );
    // The environment is converted before any list; if it throws, for example on an enum name in
    // one of its id maps that the domain enum lacks, the whole conversion stops.
    environmentSnapshot.setEnvironment( environmentsMapper.convert2Domain( object.getEnvironment() ) );
    environmentSnapshot.setPuppetParams( puppetParamDtoListToPuppetParamList( object.getPuppetParams() ) );
    // Classes, config tags and tag groups all arrive as PuppetParamDto lists and are turned here
    // into their own domain types.
    environmentSnapshot.setPuppetClasses( puppetParamDtoListToPuppetClassList( object.getPuppetClasses() ) );
    environmentSnapshot.setPuppetGlobalParams( puppetParamDtoListToPuppetGlobalParamList( object.getPuppetGlobalParams() ) );
    environmentSnapshot.setConfigTags( puppetParamDtoListToConfigTagList( object.getConfigTags() ) );
    environmentSnapshot.setConfigTagsGroups( puppetParamDtoListToConfigTagsGroupList( object.getConfigTagsGroups() ) );
    environmentSnapshot.setPuppetFactConfigs( puppetFactConfigDtoListToPuppetFactConfigList( object.getPuppetFactConfigs() ) );
    return environmentSnapshot;
  }

  /**
   * Mirrors convert2Domain toward the API; five of the six lists become PuppetParamDto lists
   * whatever their domain element type, and only fact configs keep a DTO type of their own.
   */
  @Override
  public EnvironmentSnapshotDto convert2Dto(EnvironmentSnapshot object) {
    // A null domain snapshot maps to null rather than to an empty DTO.
    if ( object == null ) {
      return null;
    }
    EnvironmentSnapshotDto environmentSnapshotDto = new EnvironmentSnapshotDto();
    environmentSnapshotDto.setDate( object.getDate() );
    environmentSnapshotDto.setName( object.getName() );
    environmentSnapshotDto.setDescription( object.getDescription() );
    environmentSnapshotDto.setEnvironment( environmentsMapper.convert2Dto( object.getEnvironment() ) );
    environmentSnapshotDto.setPuppetParams( puppetParamListToPuppetParamDtoList( object.getPuppetParams() ) );
    // Classes go through a helper that copies only the common fields, not the type, range and
    // enumeration fields that global params carry.
    environmentSnapshotDto.setPuppetClasses( puppetClassListToPuppetParamDtoList( object.getPuppetClasses() ) );
    environmentSnapshotDto.setPuppetGlobalParams( puppetGlobalParamListToPuppetParamDtoList( object.getPuppetGlobalParams() ) );
    environmentSnapshotDto.setConfigTags( configTagListToPuppetParamDtoList( object.getConfigTags() ) );
    environmentSnapshotDto.setConfigTagsGroups( configTagsGroupListToPuppetParamDtoList( object.getConfigTagsGroups() ) );
    environmentSnapshotDto.setPuppetFactConfigs( puppetFactConfigListToPuppetFactConfigDtoList( object.getPuppetFactConfigs() ) );
    environmentSnapshotDto.setId( object.getId() );
    return environmentSnapshotDto;
  }

  /**
   * Presizes the result to the input size and converts element by element, so order and duplicates
   * are kept, and a null element becomes whatever the delegate returns for null; the other list
   * helpers below follow the same pattern.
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
   * Translates by matching constant, e.g. MCS becomes PuppetNodeType.MCS; only CASH and MCS have
   * cases, and there is no fallback value.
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
      // Reached when the DTO enum holds a constant outside the two cases above, so the conversion
      // fails instead of returning null.
      default: throw new IllegalArgumentException( "Unexpected enum constant: " + puppetNodeTypeDto );
    }

    return puppetNodeType;
  }

  /**
   * Copies the identifying and descriptive fields into a new PuppetClass; the DTO's type, range
   * and enumeration data are not carried over.
   */
  protected PuppetClass puppetParamDtoToPuppetClass(PuppetParamDto puppetParamDto) {
    if ( puppetParamDto == null ) {
      return null;
    }

    PuppetClass puppetClass = new PuppetClass();

    puppetClass.setId( puppetParamDto.getId() );
    puppetClass.setCode( puppetParamDto.getCode() );
    puppetClass.setEnvironmentId( puppetParamDto.getEnvironmentId() );
    puppetClass.setClusterId( puppetParamDto.getClusterId() );
    puppetClass.setNodeType( puppetNodeTypeDtoToPuppetNodeType( puppetParamDto.getNodeType() ) );
    // The flag is written only when present, so a missing value leaves whatever the new
    // PuppetClass already holds.
    if ( puppetParamDto.getDeleted() != null ) {
      puppetClass.setDeleted( puppetParamDto.getDeleted() );
    }
    puppetClass.setName( puppetParamDto.getName() );
    puppetClass.setDescription( puppetParamDto.getDescription() );
    puppetClass.setRequired( puppetParamDto.getRequired() );

    return puppetClass;
  }

  /**
   * One PuppetClass per DTO entry, in input order.
   */
  protected List<PuppetClass> puppetParamDtoListToPuppetClassList(List<PuppetParamDto> list) {
    if ( list == null ) {
      return null;
    }

    List<PuppetClass> list1 = new ArrayList<PuppetClass>( list.size() );
    for ( PuppetParamDto puppetParamDto : list ) {
      list1.add( puppetParamDtoToPuppetClass( puppetParamDto ) );
    }

    return list1;
  }

  protected List<PuppetGlobalParam> puppetParamDtoListToPuppetGlobalParamList(List<PuppetParamDto> list) {
    if ( list == null ) {
      return null;
    }

    List<PuppetGlobalParam> list1 = new ArrayList<PuppetGlobalParam>( list.size() );
    for ( PuppetParamDto puppetParamDto : list ) {
      list1.add( puppetParamsMapper.convert2Domain( puppetParamDto ) );
    }

    return list1;
  }

  protected ConfigTag puppetParamDtoToConfigTag(PuppetParamDto puppetParamDto) {
    if ( puppetParamDto == null ) {
      return null;
    }

    ConfigTag.ConfigTagBuilder configTag = ConfigTag.builder();

    configTag.puppetClassId( puppetParamDto.getPuppetClassId() );

    return configTag.build();
  }

  /**
   * One ConfigTag per DTO entry, in input order.
   */
  protected List<ConfigTag> puppetParamDtoListToConfigTagList(List<PuppetParamDto> list) {
    if ( list == null ) {
      return null;
    }

    List<ConfigTag> list1 = new ArrayList<ConfigTag>( list.size() );
    for ( PuppetParamDto puppetParamDto : list ) {
      list1.add( puppetParamDtoToConfigTag( puppetParamDto ) );
    }

    return list1;
  }

  protected ConfigTagsGroup puppetParamDtoToConfigTagsGroup(PuppetParamDto puppetParamDto) {
    if ( puppetParamDto == null ) {
      return null;
    }

    ConfigTagsGroup.ConfigTagsGroupBuilder configTagsGroup = ConfigTagsGroup.builder();

    return configTagsGroup.build();
  }

  protected List<ConfigTagsGroup> puppetParamDtoListToConfigTagsGroupList(List<PuppetParamDto> list) {
    if ( list == null ) {
      return null;
    }

    List<ConfigTagsGroup> list1 = new ArrayList<ConfigTagsGroup>( list.size() );
    for ( PuppetParamDto puppetParamDto : list ) {
      list1.add( puppetParamDtoToConfigTagsGroup( puppetParamDto ) );
    }

    return list1;
  }

  /**
   * Each element is handed to PuppetFactConfigsMapper, so its rules decide the element fields and
   * a null entry's result.
   */
  protected List<PuppetFactConfig> puppetFactConfigDtoListToPuppetFactConfigList(List<PuppetFactConfigDto> list) {
    if ( list == null ) {
      return null;
    }

    List<PuppetFactConfig> list1 = new ArrayList<PuppetFactConfig>( list.size() );
    for ( PuppetFactConfigDto puppetFactConfigDto : list ) {
      list1.add( puppetFactConfigsMapper.convert2Domain( puppetFactConfigDto ) );
    }

    return list1;
  }

  /**
   * Same pattern as the DTO-to-domain helper, in the opposite direction through
   * PuppetParamsMapper.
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

  /**
   * Reverse of puppetNodeTypeDtoToPuppetNodeType: CASH and MCS map to the DTO constants of the
   * same name, and any other constant throws.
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
   * Flattens a class into the shared DTO shape; fields used only by other kinds (type, min, max,
   * regexp, default value, enumerations, order, puppetClassId) stay unset.
   */
  protected PuppetParamDto puppetClassToPuppetParamDto(PuppetClass puppetClass) {
    if ( puppetClass == null ) {
      return null;
    }

    PuppetParamDto puppetParamDto = new PuppetParamDto();

    puppetParamDto.setName( puppetClass.getName() );
    puppetParamDto.setClusterId( puppetClass.getClusterId() );
    puppetParamDto.setId( puppetClass.getId() );
    puppetParamDto.setEnvironmentId( puppetClass.getEnvironmentId() );
    puppetParamDto.setNodeType( puppetNodeTypeToPuppetNodeTypeDto( puppetClass.getNodeType() ) );
    puppetParamDto.setDescription( puppetClass.getDescription() );
    puppetParamDto.setCode( puppetClass.getCode() );
    // Written unconditionally here, while puppetParamDtoToPuppetClass writes it back only when the
    // DTO value is non-null.
    puppetParamDto.setDeleted( puppetClass.isDeleted() );
    puppetParamDto.setRequired( puppetClass.getRequired() );

    return puppetParamDto;
  }

  protected List<PuppetParamDto> puppetClassListToPuppetParamDtoList(List<PuppetClass> list) {
    if ( list == null ) {
      return null;
    }

    List<PuppetParamDto> list1 = new ArrayList<PuppetParamDto>( list.size() );
    for ( PuppetClass puppetClass : list ) {
      list1.add( puppetClassToPuppetParamDto( puppetClass ) );
    }

    return list1;
  }

  /**
   * Maps each of the 18 listed constants to the DTO constant of the same name; a domain constant
   * with no case here hits the default branch, so any snapshot holding a global param of that type
   * fails to convert.
   */
  protected PuppetParamTypeDto puppetParamTypeToPuppetParamTypeDto(PuppetParamType puppetParamType) {
    if ( puppetParamType == null ) {
      return null;
    }

    PuppetParamTypeDto puppetParamTypeDto;

    switch ( puppetParamType ) {
      case BOOLEAN: puppetParamTypeDto = PuppetParamTypeDto.BOOLEAN;
      break;
      case INT: puppetParamTypeDto = PuppetParamTypeDto.INT;
      break;
      case DOUBLE: puppetParamTypeDto = PuppetParamTypeDto.DOUBLE;
      break;
      case STRING: puppetParamTypeDto = PuppetParamTypeDto.STRING;
      break;
      case TEXT: puppetParamTypeDto = PuppetParamTypeDto.TEXT;
      break;
      case ARRAY_INT: puppetParamTypeDto = PuppetParamTypeDto.ARRAY_INT;
      break;
      case ARRAY_DOUBLE: puppetParamTypeDto = PuppetParamTypeDto.ARRAY_DOUBLE;
      break;
      case ARRAY_STRING: puppetParamTypeDto = PuppetParamTypeDto.ARRAY_STRING;
      break;
      case ENUMERATION_COLLECTION_INT: puppetParamTypeDto = PuppetParamTypeDto.ENUMERATION_COLLECTION_INT;
      break;
      case ENUMERATION_COLLECTION_DOUBLE: puppetParamTypeDto = PuppetParamTypeDto.ENUMERATION_COLLECTION_DOUBLE;
      break;
      case ENUMERATION_COLLECTION_STRING: puppetParamTypeDto = PuppetParamTypeDto.ENUMERATION_COLLECTION_STRING;
      break;
      case ENCODING: puppetParamTypeDto = PuppetParamTypeDto.ENCODING;
      break;
      case REGEXP: puppetParamTypeDto = PuppetParamTypeDto.REGEXP;
      break;
      case FILE: puppetParamTypeDto = PuppetParamTypeDto.FILE;
      break;
      case DIRECTORY: puppetParamTypeDto = PuppetParamTypeDto.DIRECTORY;
      break;
      case BIT_MASK: puppetParamTypeDto = PuppetParamTypeDto.BIT_MASK;
      break;
      case MAP_STRING: puppetParamTypeDto = PuppetParamTypeDto.MAP_STRING;
      break;
      case ARRAY_ENUMERATION_COLLECTION_STRING: puppetParamTypeDto = PuppetParamTypeDto.ARRAY_ENUMERATION_COLLECTION_STRING;
      break;
      default: throw new IllegalArgumentException( "Unexpected enum constant: " + puppetParamType );
    }

    return puppetParamTypeDto;
  }

  /**
   * Copies the value and its display value into a new DTO, with no conversion.
   */
  protected PuppetEnumerationParamDto puppetEnumerationParamToPuppetEnumerationParamDto(PuppetEnumerationParam puppetEnumerationParam) {
    if ( puppetEnumerationParam == null ) {
      return null;
    }

    PuppetEnumerationParamDto puppetEnumerationParamDto = new PuppetEnumerationParamDto();

    puppetEnumerationParamDto.setDisplayValue( puppetEnumerationParam.getDisplayValue() );
    puppetEnumerationParamDto.setValue( puppetEnumerationParam.getValue() );

    return puppetEnumerationParamDto;
  }

  /**
   * Keeps one DTO per enumeration entry, in input order.
   */
  protected List<PuppetEnumerationParamDto> puppetEnumerationParamListToPuppetEnumerationParamDtoList(List<PuppetEnumerationParam> list) {
    if ( list == null ) {
      return null;
    }

    List<PuppetEnumerationParamDto> list1 = new ArrayList<PuppetEnumerationParamDto>( list.size() );
    for ( PuppetEnumerationParam puppetEnumerationParam : list ) {
      list1.add( puppetEnumerationParamToPuppetEnumerationParamDto( puppetEnumerationParam ) );
    }

    return list1;
  }

  /**
   * The fullest of the flattening methods: besides the common fields it copies type, min, max,
   * regexp, default value, enumerations and order, and converts type and enumerations through the
   * helpers above.
   */
  protected PuppetParamDto puppetGlobalParamToPuppetParamDto(PuppetGlobalParam puppetGlobalParam) {
    if ( puppetGlobalParam == null ) {
      return null;
    }

    PuppetParamDto puppetParamDto = new PuppetParamDto();

    puppetParamDto.setName( puppetGlobalParam.getName() );
    puppetParamDto.setClusterId( puppetGlobalParam.getClusterId() );
    puppetParamDto.setId( puppetGlobalParam.getId() );
    puppetParamDto.setEnvironmentId( puppetGlobalParam.getEnvironmentId() );
    puppetParamDto.setNodeType( puppetNodeTypeToPuppetNodeTypeDto( puppetGlobalParam.getNodeType() ) );
    puppetParamDto.setDescription( puppetGlobalParam.getDescription() );
    puppetParamDto.setCode( puppetGlobalParam.getCode() );
    puppetParamDto.setDeleted( puppetGlobalParam.isDeleted() );
    puppetParamDto.setType( puppetParamTypeToPuppetParamTypeDto( puppetGlobalParam.getType() ) );
    puppetParamDto.setMin( puppetGlobalParam.getMin() );
    puppetParamDto.setMax( puppetGlobalParam.getMax() );
    puppetParamDto.setRegexp( puppetGlobalParam.getRegexp() );
    puppetParamDto.setDefaultValue( puppetGlobalParam.getDefaultValue() );
    // A null enumeration list stays null in the DTO, and an empty one becomes a new empty list.
    puppetParamDto.setCollectionEnumerations( puppetEnumerationParamListToPuppetEnumerationParamDtoList( puppetGlobalParam.getCollectionEnumerations() ) );
    puppetParamDto.setRequired( puppetGlobalParam.getRequired() );
    puppetParamDto.setOrder( puppetGlobalParam.getOrder() );

    return puppetParamDto;
  }

  protected List<PuppetParamDto> puppetGlobalParamListToPuppetParamDtoList(List<PuppetGlobalParam> list) {
    if ( list == null ) {
      return null;
    }

    List<PuppetParamDto> list1 = new ArrayList<PuppetParamDto>( list.size() );
    for ( PuppetGlobalParam puppetGlobalParam : list ) {
      list1.add( puppetGlobalParamToPuppetParamDto( puppetGlobalParam ) );
    }

    return list1;
  }

  /**
   * The common fields plus puppetClassId, the one tag field that the group and class mappings do
   * not copy.
   */
  protected PuppetParamDto configTagToPuppetParamDto(ConfigTag configTag) {
    if ( configTag == null ) {
      return null;
    }

    PuppetParamDto puppetParamDto = new PuppetParamDto();

    puppetParamDto.setName( configTag.getName() );
    puppetParamDto.setClusterId( configTag.getClusterId() );
    puppetParamDto.setId( configTag.getId() );
    puppetParamDto.setEnvironmentId( configTag.getEnvironmentId() );
    puppetParamDto.setNodeType( puppetNodeTypeToPuppetNodeTypeDto( configTag.getNodeType() ) );
    puppetParamDto.setDescription( configTag.getDescription() );
    puppetParamDto.setCode( configTag.getCode() );
    puppetParamDto.setDeleted( configTag.isDeleted() );
    puppetParamDto.setPuppetClassId( configTag.getPuppetClassId() );

    return puppetParamDto;
  }

  protected List<PuppetParamDto> configTagListToPuppetParamDtoList(List<ConfigTag> list) {
    if ( list == null ) {
      return null;
    }

    List<PuppetParamDto> list1 = new ArrayList<PuppetParamDto>( list.size() );
    for ( ConfigTag configTag : list ) {
      list1.add( configTagToPuppetParamDto( configTag ) );
    }

    return list1;
  }

  /**
   * Only the common fields; no puppetClassId, type, range or order is set for a group.
   */
  protected PuppetParamDto configTagsGroupToPuppetParamDto(ConfigTagsGroup configTagsGroup) {
    if ( configTagsGroup == null ) {
      return null;
    }

    PuppetParamDto puppetParamDto = new PuppetParamDto();

    puppetParamDto.setName( configTagsGroup.getName() );
    puppetParamDto.setClusterId( configTagsGroup.getClusterId() );
    puppetParamDto.setId( configTagsGroup.getId() );
    puppetParamDto.setEnvironmentId( configTagsGroup.getEnvironmentId() );
    puppetParamDto.setNodeType( puppetNodeTypeToPuppetNodeTypeDto( configTagsGroup.getNodeType() ) );
    puppetParamDto.setDescription( configTagsGroup.getDescription() );
    puppetParamDto.setCode( configTagsGroup.getCode() );
    puppetParamDto.setDeleted( configTagsGroup.isDeleted() );

    return puppetParamDto;
  }

  protected List<PuppetParamDto> configTagsGroupListToPuppetParamDtoList(List<ConfigTagsGroup> list) {
    if ( list == null ) {
      return null;
    }

    List<PuppetParamDto> list1 = new ArrayList<PuppetParamDto>( list.size() );
    for ( ConfigTagsGroup configTagsGroup : list ) {
      list1.add( configTagsGroupToPuppetParamDto( configTagsGroup ) );
    }

    return list1;
  }

  /**
   * Each element goes through PuppetFactConfigsMapper.convert2Dto, in input order.
   */
  protected List<PuppetFactConfigDto> puppetFactConfigListToPuppetFactConfigDtoList(List<PuppetFactConfig> list) {
    if ( list == null ) {
      return null;
    }

    List<PuppetFactConfigDto> list1 = new ArrayList<PuppetFactConfigDto>( list.size() );
    for ( PuppetFactConfig puppetFactConfig : list ) {
      list1.add( puppetFactConfigsMapper.convert2Dto( puppetFactConfig ) );
    }

    return list1;
  }
}
