/*
 * Declares the two-way mapping between PuppetParam and PuppetParamDto with no custom field rules.
 * INSTANCE comes from Mappers.getMapper, which loads the class named by this interface plus Impl.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetParam;
import su.obvaza.meldevex.rest.v2.api.models.PuppetParamDto;

@Mapper
public interface PuppetParamsMapper extends DtoMapper<PuppetParam, PuppetParamDto> {
    PuppetParamsMapper INSTANCE = Mappers.getMapper(PuppetParamsMapper.class);

    @Override
    PuppetParam convert2Domain(PuppetParamDto source);

    @Override
    PuppetParamDto convert2Dto(PuppetParam obj);

}
