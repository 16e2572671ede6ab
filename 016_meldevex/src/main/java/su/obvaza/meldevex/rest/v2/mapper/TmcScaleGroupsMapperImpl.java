/*
 * Maps scale groups between DTO and entity by copying the code, name and description. A null input
 * returns null in either direction.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.TmcScaleGroup;
import su.obvaza.meldevex.rest.v2.api.models.TmcScaleGroupDto;

public class TmcScaleGroupsMapperImpl implements TmcScaleGroupsMapper {
    public TmcScaleGroupsMapperImpl() {
    }

    /**
     * Uses the no-argument constructor and setters, so fields not listed here keep their defaults.
     */
    public TmcScaleGroup convert2Domain(TmcScaleGroupDto object) {
        if (object == null) {
            return null;
        } else {
            TmcScaleGroup tmcScaleGroup = new TmcScaleGroup();
            tmcScaleGroup.setTmcScaleGroupCode(object.getTmcScaleGroupCode());
            tmcScaleGroup.setName(object.getName());
            tmcScaleGroup.setDescription(object.getDescription());
            return tmcScaleGroup;
        }
    }

    public TmcScaleGroupDto convert2Dto(TmcScaleGroup object) {
        if (object == null) {
            return null;
        } else {
            TmcScaleGroupDto tmcScaleGroupDto = new TmcScaleGroupDto();
            tmcScaleGroupDto.setTmcScaleGroupCode(object.getTmcScaleGroupCode());
            tmcScaleGroupDto.setName(object.getName());
            tmcScaleGroupDto.setDescription(object.getDescription());
            return tmcScaleGroupDto;
        }
    }
}
