/*
 * Maps product groups between DTO and entity. The entity is assembled through its builder, and the
 * DTO is filled through setters. The group code, parent group code and name are copied unchanged,
 * and a null input returns null in either direction.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.TmcGroup;
import su.obvaza.meldevex.rest.v2.api.models.TmcGroupDto;

public class TmcGroupsMapperImpl implements TmcGroupsMapper {
    public TmcGroupsMapperImpl() {
    }

    public TmcGroup convert2Domain(TmcGroupDto object) {
        if (object == null) {
            return null;
        } else {
            // The entity is created through its builder rather than setters, so fields not set
            // here keep whatever defaults the builder gives them.
            TmcGroup.TmcGroupBuilder tmcGroup = TmcGroup.builder();
            tmcGroup.groupcode(object.getGroupcode());
            tmcGroup.parentGroupCode(object.getParentGroupCode());
            tmcGroup.groupName(object.getGroupName());
            return tmcGroup.build();
        }
    }

    public TmcGroupDto convert2Dto(TmcGroup object) {
        if (object == null) {
            return null;
        } else {
            TmcGroupDto tmcGroupDto = new TmcGroupDto();
            tmcGroupDto.setGroupcode(object.getGroupcode());
            tmcGroupDto.setParentGroupCode(object.getParentGroupCode());
            tmcGroupDto.setGroupName(object.getGroupName());
            return tmcGroupDto;
        }
    }
}
