/*
 * Adapts the generic dictionary base to medicines by supplying the id accessors, the two
 * repositories and the MapStruct mapper that the base works with. The key is the Integer code. It
 * is read from both the entity and the DTO and written back into the DTO, so lookups and saves go
 * by code rather than by any other column.
 */
package su.obvaza.meldevex.rest.v2;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.MedicineRepository;
import su.obvaza.meldevex.dao.domain.Medicine;
import su.obvaza.meldevex.rest.v2.api.MedicinesApi;
import su.obvaza.meldevex.rest.v2.api.models.MedicineDto;
import su.obvaza.meldevex.rest.v2.mapper.MedicinesMapper;

/**
 * Dictionary endpoint for medicines, keyed by code in both the entity and the DTO.
 */
@Component
@Dictionary
public class MedicinesImpl extends DictionaryBaseImpl<Medicine, MedicineDto, Integer, Integer> implements MedicinesApi.Interface {

    /**
     * Custom repository handed to the base through getCustomRepository; Spring picks the bean
     * matching the generic types Medicine and Integer.
     */
    @Autowired
    private ObjectRepositoryCustom<Medicine, Integer> api;

    @Autowired
    private MedicineRepository crud;

    @Override
    protected Integer getId(Medicine obj) {
        return obj.getCode();
    }

    @Override
    public Integer getIdForDTO(MedicineDto dtoObj) {
        return dtoObj.getCode();
    }

    @Override
    protected void setIdToDTO(MedicineDto dtoObj, Integer id) {
        // Whatever code the DTO held is overwritten by the key the base passes in.
        dtoObj.setCode(id);
    }

    @Override
    protected PagingAndSortingRepository<Medicine, Integer> getRepository() {
        return crud;
    }

    @Override
    public ObjectRepositoryCustom<Medicine, Integer> getCustomRepository() {
        return api;
    }

    @Override
    protected DtoMapper<Medicine, MedicineDto> getMapStructMapper() {
        return MedicinesMapper.INSTANCE;
    }
}
