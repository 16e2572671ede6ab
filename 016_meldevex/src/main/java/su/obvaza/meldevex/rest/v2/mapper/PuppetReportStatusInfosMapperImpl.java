/*
 * Converts Puppet report status records between the domain model and the REST v2 DTO, field by
 * field in both directions. Each public convert method builds a new target object and copies the
 * plain fields without conversion. The two enum fields go through the protected switch helpers,
 * which map each constant to the one with the same name. A null input, at the top level or for an
 * enum, gives null rather than an exception. A constant with no case in a helper raises
 * IllegalArgumentException. No state is kept between calls.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetReportStatus;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetReportStatusInfo;
import su.obvaza.meldevex.rest.v2.api.models.PuppetNodeTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetReportStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetReportStatusInfoDto;

public class PuppetReportStatusInfosMapperImpl implements PuppetReportStatusInfosMapper {
  /**
   * Convert DTO to Domain
   *
   * @param object model to convert
   * @return domain model.
   */
  @Override
  public PuppetReportStatusInfo convert2Domain(PuppetReportStatusInfoDto object) {
    // A null DTO returns null, so the caller never gets a domain object with every field unset.
    if ( object == null ) {
      return null;
    }

    PuppetReportStatusInfo puppetReportStatusInfo = new PuppetReportStatusInfo();

    puppetReportStatusInfo.setNodeId( object.getNodeId() );
    // Node type needs a helper because PuppetNodeTypeDto and PuppetNodeType are separate enums;
    // for example DTO CASH becomes domain CASH, and a null value stays null.
    puppetReportStatusInfo.setNodeType( puppetNodeTypeDtoToPuppetNodeType( object.getNodeType() ) );
    puppetReportStatusInfo.setStatus( puppetReportStatusDtoToPuppetReportStatus( object.getStatus() ) );
    // The versions and dates have the same types on both sides, so they are handed over unchanged;
    // if either model changed one of these types, this line would need a conversion.
    puppetReportStatusInfo.setLastGoodVersion( object.getLastGoodVersion() );
    puppetReportStatusInfo.setLastDateGoodChanged( object.getLastDateGoodChanged() );
    puppetReportStatusInfo.setLastVersion( object.getLastVersion() );
    puppetReportStatusInfo.setActualVersion( object.getActualVersion() );
    puppetReportStatusInfo.setDate( object.getDate() );

    return puppetReportStatusInfo;
  }

  /**
   * Convert Domain to DTO
   *
   * @param object model to convert
   * @return DTO model.
   */
  @Override
  public PuppetReportStatusInfoDto convert2Dto(PuppetReportStatusInfo object) {
    // This is the mirror of convert2Domain: a null domain object gives a null DTO.
    if ( object == null ) {
      return null;
    }

    PuppetReportStatusInfoDto puppetReportStatusInfoDto = new PuppetReportStatusInfoDto();

    puppetReportStatusInfoDto.setNodeId( object.getNodeId() );
    puppetReportStatusInfoDto.setNodeType( puppetNodeTypeToPuppetNodeTypeDto( object.getNodeType() ) );
    // Status goes through its own helper for the same reason as node type; an unmapped status
    // aborts the whole conversion with IllegalArgumentException.
    puppetReportStatusInfoDto.setStatus( puppetReportStatusToPuppetReportStatusDto( object.getStatus() ) );
    puppetReportStatusInfoDto.setLastGoodVersion( object.getLastGoodVersion() );
    puppetReportStatusInfoDto.setLastDateGoodChanged( object.getLastDateGoodChanged() );
    puppetReportStatusInfoDto.setLastVersion( object.getLastVersion() );
    puppetReportStatusInfoDto.setActualVersion( object.getActualVersion() );
    puppetReportStatusInfoDto.setDate( object.getDate() );

    return puppetReportStatusInfoDto;
  }

  /**
   * Only MCS and CASH have cases here, matched by name.
   */
  protected PuppetNodeType puppetNodeTypeDtoToPuppetNodeType(PuppetNodeTypeDto puppetNodeTypeDto) {
    if ( puppetNodeTypeDto == null ) {
      return null;
    }

    PuppetNodeType puppetNodeType;

    switch ( puppetNodeTypeDto ) {
      case MCS:
        puppetNodeType = PuppetNodeType.MCS;
        break;
      case CASH:
        puppetNodeType = PuppetNodeType.CASH;
        break;
      // Only a constant without a case above reaches this branch. If a node type is added to the
      // DTO enum without a case here, every conversion that carries it fails.
      default:
        throw new IllegalArgumentException( "Unexpected enum constant: " + puppetNodeTypeDto );
    }

    return puppetNodeType;
  }

  protected PuppetReportStatus puppetReportStatusDtoToPuppetReportStatus(PuppetReportStatusDto puppetReportStatusDto) {
    if ( puppetReportStatusDto == null ) {
      return null;
    }

    PuppetReportStatus puppetReportStatus;

    // There are cases for UNCHANGED, CHANGED, FAILED and UNKNOWN; any other constant falls to
    // default and throws.
    switch ( puppetReportStatusDto ) {
      case UNCHANGED:
        puppetReportStatus = PuppetReportStatus.UNCHANGED;
        break;
      case CHANGED:
        puppetReportStatus = PuppetReportStatus.CHANGED;
        break;
      case FAILED:
        puppetReportStatus = PuppetReportStatus.FAILED;
        break;
      case UNKNOWN:
        puppetReportStatus = PuppetReportStatus.UNKNOWN;
        break;
      default:
        throw new IllegalArgumentException( "Unexpected enum constant: " + puppetReportStatusDto );
    }

    return puppetReportStatus;
  }

  /**
   * This is the reverse of puppetNodeTypeDtoToPuppetNodeType and is used by convert2Dto. The two
   * switches must list the same constants, or a round trip fails in one direction.
   */
  protected PuppetNodeTypeDto puppetNodeTypeToPuppetNodeTypeDto(PuppetNodeType puppetNodeType) {
    if ( puppetNodeType == null ) {
      return null;
    }

    PuppetNodeTypeDto puppetNodeTypeDto;

    switch ( puppetNodeType ) {
      case MCS:
        puppetNodeTypeDto = PuppetNodeTypeDto.MCS;
        break;
      case CASH:
        puppetNodeTypeDto = PuppetNodeTypeDto.CASH;
        break;
      default:
        throw new IllegalArgumentException( "Unexpected enum constant: " + puppetNodeType );
    }

    return puppetNodeTypeDto;
  }

  protected PuppetReportStatusDto puppetReportStatusToPuppetReportStatusDto(PuppetReportStatus puppetReportStatus) {
    if ( puppetReportStatus == null ) {
      return null;
    }

    PuppetReportStatusDto puppetReportStatusDto;

    // This mirrors the DTO-to-domain status switch constant for constant, so a status that one
    // side lacks breaks only the direction where it has no case.
    switch ( puppetReportStatus ) {
      case UNCHANGED:
        puppetReportStatusDto = PuppetReportStatusDto.UNCHANGED;
        break;
      case CHANGED:
        puppetReportStatusDto = PuppetReportStatusDto.CHANGED;
        break;
      case FAILED:
        puppetReportStatusDto = PuppetReportStatusDto.FAILED;
        break;
      case UNKNOWN:
        puppetReportStatusDto = PuppetReportStatusDto.UNKNOWN;
        break;
      default:
        throw new IllegalArgumentException( "Unexpected enum constant: " + puppetReportStatus );
    }

    return puppetReportStatusDto;
  }
}
