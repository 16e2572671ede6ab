/*
 * Implements the catalog restrict mapping by copying id, restrictId, catalogId and deptCode from
 * one type into a new instance of the other. The same four fields move in both directions, in the
 * same order.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.CatalogRestrict;
import su.obvaza.meldevex.rest.v2.api.models.CatalogRestrictDto;

public class CatalogRestrictsMapperImpl implements CatalogRestrictsMapper {

    @Override
    public CatalogRestrict convert2Domain(CatalogRestrictDto object) {
        // Null in gives null out rather than an empty domain object, so callers must handle a null
        // result.
        if ( object == null ) {
            return null;
        }

        CatalogRestrict catalogRestrict = new CatalogRestrict();

        catalogRestrict.setId( object.getId() );
        catalogRestrict.setRestrictId( object.getRestrictId() );
        catalogRestrict.setCatalogId( object.getCatalogId() );
        catalogRestrict.setDeptCode( object.getDeptCode() );

        return catalogRestrict;
    }

    @Override
    public CatalogRestrictDto convert2Dto(CatalogRestrict object) {
        // Mirrors the null rule of convert2Domain, so a null domain object never becomes an empty
        // DTO.
        if ( object == null ) {
            return null;
        }

        CatalogRestrictDto catalogRestrictDto = new CatalogRestrictDto();

        catalogRestrictDto.setId( object.getId() );
        catalogRestrictDto.setRestrictId( object.getRestrictId() );
        catalogRestrictDto.setCatalogId( object.getCatalogId() );
        catalogRestrictDto.setDeptCode( object.getDeptCode() );

        return catalogRestrictDto;
    }
}
