/*
 * Declares the MapStruct mapping between DictCashLoad and DictCashLoadDto. Same-named properties
 * are matched, and the status enum is handed to DictStatusesMapper.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCashLoad;
import su.obvaza.meldevex.rest.v2.api.models.DictCashLoadDto;

@Mapper(uses = {
        DictStatusesMapper.class
})
public interface DictCashLoadsMapper extends DtoMapper<DictCashLoad, DictCashLoadDto> {

    // Mappers.getMapper loads the class named after this interface with an Impl suffix, here
    // DictCashLoadsMapperImpl.
    DictCashLoadsMapper INSTANCE = Mappers.getMapper(DictCashLoadsMapper.class);

    @Override
    DictCashLoad convert2Domain(DictCashLoadDto object);

    @Override
    DictCashLoadDto convert2Dto(DictCashLoad object);
}
