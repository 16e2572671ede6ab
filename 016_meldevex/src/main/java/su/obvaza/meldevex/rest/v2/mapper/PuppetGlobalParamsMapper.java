/*
 * Declares the two-way mapping between PuppetGlobalParam and PuppetGlobalParamDto. The
 * defaultValue field goes through pipeConverter when converting to the domain.
 * @InheritInverseConfiguration applies the reverse of that mapping to convert2Dto, so both
 * directions call it.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Named;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetGlobalParam;
import su.obvaza.meldevex.rest.v2.api.models.PuppetGlobalParamDto;

@Mapper
public interface PuppetGlobalParamsMapper extends DtoMapper<PuppetGlobalParam, PuppetGlobalParamDto> {
    PuppetGlobalParamsMapper INSTANCE = Mappers.getMapper(PuppetGlobalParamsMapper.class);

    @Mapping(source = "defaultValue", target="defaultValue", qualifiedByName = "pipeConverter")
    @Override
    PuppetGlobalParam convert2Domain(PuppetGlobalParamDto source);

    @InheritInverseConfiguration
    @Override
    PuppetGlobalParamDto convert2Dto(PuppetGlobalParam obj);

    /**
     * Returns its argument as is, so defaultValue keeps the same reference across conversion.
     */
    @Named("pipeConverter")
    default Object pipeConverter(Object object){
        return object;
    }
}
