/*
 * Binds Medicine and MedicineDto to the two-way DtoMapper contract through MapStruct.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.Medicine;
import su.obvaza.meldevex.rest.v2.api.models.MedicineDto;

@Mapper
public interface MedicinesMapper extends DtoMapper<Medicine, MedicineDto> {

    /**
     * Shared instance that MapStruct resolves by class name.
     */
    MedicinesMapper INSTANCE = Mappers.getMapper(MedicinesMapper.class);

}
