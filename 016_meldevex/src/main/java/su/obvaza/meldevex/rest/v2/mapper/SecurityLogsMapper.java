/*
 * Declares the MapStruct mapping between SecurityLog domain records and SecurityLogDto. INSTANCE
 * holds the implementation obtained once through Mappers.getMapper.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.operationday.dao.domain.SecurityLog;
import su.obvaza.meldevex.rest.v2.api.models.SecurityLogDto;

@Mapper
public interface SecurityLogsMapper extends DtoMapper<SecurityLog, SecurityLogDto> {

    SecurityLogsMapper INSTANCE = Mappers.getMapper(SecurityLogsMapper.class);

    @Override
    SecurityLog convert2Domain(SecurityLogDto object);

    @Override
    SecurityLogDto convert2Dto(SecurityLog object);
}
