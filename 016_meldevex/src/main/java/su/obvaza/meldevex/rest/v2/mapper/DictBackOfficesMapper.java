/*
 * Declares back office conversions between domain and DTO form. Two field pairs need special
 * handling: the DTO's info matches the domain's fileName, and the DTO's list of child ids matches
 * a list of CS load objects on the domain side. The default methods perform that list conversion,
 * and the inverse configuration reuses the domain mapping rules for the DTO direction.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.List;

import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.Named;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictBackOffice;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCSLoad;
import su.obvaza.meldevex.rest.v2.api.models.DictBackOfficeDto;

/**
 * The listed mappers are available to generated code for nested statuses and CS loads. This
 * interface names its own methods for the child-id fields.
 */
@Mapper(uses = {DictStatusesMapper.class, DictCsLoadsMapper.class})
public interface DictBackOfficesMapper extends DtoMapper<DictBackOffice, DictBackOfficeDto> {
    DictBackOfficesMapper INSTANCE = Mappers.getMapper(DictBackOfficesMapper.class);

    @Mappings({
            // Child ids are turned into CS load objects by the named default method below, rather
            // than by DictCsLoadsMapper.
            @Mapping(target = "dictCSLoads", source = "childrenIds", qualifiedByName = "childrenIdToDictCSLoads"),
            @Mapping(target = "fileName", source = "info")
    })
    @Override
    DictBackOffice convert2Domain(DictBackOfficeDto object);

    // The inherited inverse mapping makes fileName fill info. The childrenIds rule is given
    // explicitly here because its conversion method is not the reverse of the one used in
    // convert2Domain.
    @InheritInverseConfiguration
    @Mapping(target = "childrenIds", source = "dictCSLoads", qualifiedByName = "dictCSLoadToChildrenId")
    @Override
    DictBackOfficeDto convert2Dto(DictBackOffice object);

    @Named("childrenIdToDictCSLoads")
    default List<DictCSLoad> childrenIdToDictCSLoads(List<String> csLoadsIds) {
        // A null id list gives a null load list, unlike the reverse method, which returns an empty
        // list for null input.
        if (csLoadsIds == null) return null;
        List<DictCSLoad> csLoads = new ArrayList<>();
        for (String csLoadId : csLoadsIds) {
            DictCSLoad dictCSLoad = new DictCSLoad();
            dictCSLoad.setId(csLoadId);
            csLoads.add(dictCSLoad);
        }

        return csLoads;
    }

    @Named("dictCSLoadToChildrenId")
    default List<String> dictCSLoadToChildrenId(List<DictCSLoad> csLoads) {
        List<String> csLoadsIds = new ArrayList<>();
        if (csLoads != null) {
            for (DictCSLoad csLoad : csLoads) {
                csLoadsIds.add(csLoad.getId());
            }
        }

        return csLoadsIds;
    }

}
