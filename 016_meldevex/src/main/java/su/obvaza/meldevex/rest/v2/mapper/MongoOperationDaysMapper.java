/*
 * Declares conversion between the cash-registry OperationDay and MongoOperationDayDto. The uses
 * clause brings in CashStateMapper so the nested cash-state list is converted element by element.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.operation.day.OperationDay;
import su.obvaza.meldevex.rest.v2.api.models.MongoOperationDayDto;

@Mapper(uses = {CashStateMapper.class})
public interface MongoOperationDaysMapper extends DtoMapper<OperationDay, MongoOperationDayDto> {

	MongoOperationDaysMapper INSTANCE = Mappers.getMapper(MongoOperationDaysMapper.class);

	@Override
	OperationDay convert2Domain(MongoOperationDayDto dto);

	@Override
	MongoOperationDayDto convert2Dto(OperationDay domain);

}
