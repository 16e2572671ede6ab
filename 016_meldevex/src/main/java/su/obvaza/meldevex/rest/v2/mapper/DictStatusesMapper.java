/*
 * Declares a one-to-one enum translation between the domain status, whose constants carry a
 * STATUS_ prefix, and the DTO status, whose constants do not.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.ValueMapping;
import org.mapstruct.ValueMappings;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictStatus;
import su.obvaza.meldevex.rest.v2.api.models.DictStatusDto;

@Mapper(uses = {
        DictStatusesMapper.class
})
public interface DictStatusesMapper extends DtoMapper<DictStatus, DictStatusDto> {

    DictStatusesMapper INSTANCE = Mappers.getMapper(DictStatusesMapper.class);

    @ValueMappings({
            // Each domain constant maps to the DTO constant without the prefix, so
            // STATUS_READY_WITH_ERROR becomes READY_WITH_ERROR.
            @ValueMapping(source = "STATUS_ERROR", target = "ERROR"),
            @ValueMapping(source = "STATUS_READY", target = "READY"),
            @ValueMapping(source = "STATUS_READY_WITH_ERROR", target = "READY_WITH_ERROR"),
            @ValueMapping(source = "STATUS_DURING", target = "DURING")
    })
    @Override
    DictStatusDto convert2Dto(DictStatus object);

    // Reverses the four value mappings, so READY maps back to STATUS_READY.
    @InheritInverseConfiguration
    @Override
    DictStatus convert2Domain(DictStatusDto object);
}
