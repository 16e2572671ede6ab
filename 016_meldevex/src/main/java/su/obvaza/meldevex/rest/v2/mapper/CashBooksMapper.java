/*
 * Declares the MapStruct mapping between CashBook and CashBookDto with no custom rules, so
 * MapStruct matches properties by name in both directions.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.operationday.dao.domain.CashBook;
import su.obvaza.meldevex.rest.v2.api.models.CashBookDto;

@Mapper
public interface CashBooksMapper extends DtoMapper<CashBook, CashBookDto> {

    CashBooksMapper INSTANCE = Mappers.getMapper(CashBooksMapper.class);

    @Override
    CashBook convert2Domain(CashBookDto object);

    @Override
    CashBookDto convert2Dto(CashBook object);
}
