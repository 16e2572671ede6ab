/*
 * Converts a role relation between its DTO and a RoleRelation assembled through its builder. Id,
 * primary role, secondary role and rule are copied.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.RoleRelation;
import su.obvaza.meldevex.rest.v2.api.models.RoleRelationDto;

public class RoleRelationsMapperImpl implements RoleRelationsMapper {

    @Override
    public RoleRelation convert2Domain(RoleRelationDto object) {
        if ( object == null ) {
            return null;
        }

        RoleRelation.RoleRelationBuilder roleRelation = RoleRelation.builder();

        roleRelation.id( object.getId() );
        roleRelation.primaryRole( object.getPrimaryRole() );
        roleRelation.secondaryRole( object.getSecondaryRole() );
        // A null rule in the DTO is not passed to the builder, so the built RoleRelation keeps the
        // builder's default. In the other direction, isRule is copied without any check.
        if ( object.getRule() != null ) {
            roleRelation.rule( object.getRule() );
        }

        return roleRelation.build();
    }

    @Override
    public RoleRelationDto convert2Dto(RoleRelation object) {
        if ( object == null ) {
            return null;
        }

        RoleRelationDto roleRelationDto = new RoleRelationDto();

        roleRelationDto.setId( object.getId() );
        roleRelationDto.setPrimaryRole( object.getPrimaryRole() );
        roleRelationDto.setSecondaryRole( object.getSecondaryRole() );
        roleRelationDto.setRule( object.isRule() );

        return roleRelationDto;
    }
}
