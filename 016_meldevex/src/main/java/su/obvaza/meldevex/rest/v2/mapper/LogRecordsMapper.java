/*
 * Declares the mapping between LogRecord and LogRecordDto. INSTANCE is loaded by MapStruct's
 * Mappers.getMapper from the class named after this interface plus Impl.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.log.LogRecord;
import su.obvaza.meldevex.rest.v2.api.models.LogRecordDto;

@Mapper
public interface LogRecordsMapper extends DtoMapper<LogRecord, LogRecordDto> {

    LogRecordsMapper INSTANCE = Mappers.getMapper(LogRecordsMapper.class);

    @Override
    LogRecord convert2Domain(LogRecordDto object);

    @Override
    LogRecordDto convert2Dto(LogRecord object);
}
