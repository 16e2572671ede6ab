/*
 * Declares conversion between the operationday DAO OperationDay and OperationDayDto. This is a
 * different type from the cash-registry OperationDay used by MongoOperationDaysMapper. INSTANCE
 * resolves to OperationDaysMapperImpl.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.operationday.dao.domain.OperationDay;
import su.obvaza.meldevex.rest.v2.api.models.OperationDayDto;

@Mapper
public interface OperationDaysMapper extends DtoMapper<OperationDay, OperationDayDto> {

	OperationDaysMapper INSTANCE = Mappers.getMapper(OperationDaysMapper.class);

	@Override
	OperationDay convert2Domain(OperationDayDto dto);

	@Override
	OperationDayDto convert2Dto(OperationDay domain);

}
