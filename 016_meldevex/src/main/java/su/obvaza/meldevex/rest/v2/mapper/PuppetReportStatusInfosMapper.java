/*
 * Declares the two-way mapping between PuppetReportStatusInfo and its REST v2 DTO. It is exposed
 * through the shared INSTANCE, which MapStruct's Mappers.getMapper resolves when the interface is
 * first initialized.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetReportStatusInfo;
import su.obvaza.meldevex.rest.v2.api.models.PuppetReportStatusInfoDto;

@Mapper
public interface PuppetReportStatusInfosMapper extends DtoMapper<PuppetReportStatusInfo, PuppetReportStatusInfoDto> {
    PuppetReportStatusInfosMapper INSTANCE = Mappers.getMapper( PuppetReportStatusInfosMapper.class );

    @Override
    PuppetReportStatusInfo convert2Domain(PuppetReportStatusInfoDto object);

    @Override
    PuppetReportStatusInfoDto convert2Dto(PuppetReportStatusInfo object);
}
