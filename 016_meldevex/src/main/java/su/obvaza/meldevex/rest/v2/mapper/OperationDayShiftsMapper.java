/*
 * Declares two-way conversion between the operationday DAO OperationDayShift and
 * OperationDayShiftDto. INSTANCE resolves to OperationDayShiftsMapperImpl, which needs no helper
 * mappers because every field is copied directly.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.operationday.dao.domain.OperationDayShift;
import su.obvaza.meldevex.rest.v2.api.models.OperationDayShiftDto;

@Mapper
public interface OperationDayShiftsMapper extends DtoMapper<OperationDayShift, OperationDayShiftDto> {

	OperationDayShiftsMapper INSTANCE = Mappers.getMapper(OperationDayShiftsMapper.class);

	@Override
	OperationDayShift convert2Domain(OperationDayShiftDto dto);

	@Override
	OperationDayShiftDto convert2Dto(OperationDayShift domain);

}
