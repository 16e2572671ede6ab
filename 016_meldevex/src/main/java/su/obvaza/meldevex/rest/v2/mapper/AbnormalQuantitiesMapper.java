/*
 * Declares the two-way conversion between the AbnormalQuantity domain object and its REST DTO; the
 * INSTANCE constant gives callers one shared mapper instead of constructing their own.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.AbnormalQuantity;
import su.obvaza.meldevex.rest.v2.api.models.AbnormalQuantityDto;

@Mapper
public interface AbnormalQuantitiesMapper extends DtoMapper<AbnormalQuantity, AbnormalQuantityDto> {

    AbnormalQuantitiesMapper INSTANCE = Mappers.getMapper(AbnormalQuantitiesMapper.class);

    @Override
    AbnormalQuantity convert2Domain(AbnormalQuantityDto dto2Conver);

    @Override
    AbnormalQuantityDto convert2Dto(AbnormalQuantity conv2Dto);

}
