/*
 * Converts departments between the REST DTO and the domain object, copying code, name, client id,
 * merchant id and document prefix in both directions. Null input gives null output.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.Dept;
import su.obvaza.meldevex.rest.v2.api.models.DeptDto;

public class DeptsMapperImpl implements DeptsMapper {
    @Override
    public Dept convert2Domain(DeptDto object) {
        if ( object == null ) {
            return null;
        }

        // The five values are passed to the builder and build() produces the domain department. In
        // the reverse direction the setters are called on a fresh DTO in a different order, which
        // does not affect the result.
        Dept.DeptBuilder dept = Dept.builder();

        dept.code( object.getCode() );
        dept.name( object.getName() );
        dept.idClient( object.getIdClient() );
        dept.merchantId( object.getMerchantId() );
        dept.documentPrefix( object.getDocumentPrefix() );

        return dept.build();
    }

    @Override
    public DeptDto convert2Dto(Dept object) {
        if ( object == null ) {
            return null;
        }

        DeptDto deptDto = new DeptDto();

        deptDto.setCode( object.getCode() );
        deptDto.setName( object.getName() );
        deptDto.setIdClient( object.getIdClient() );
        deptDto.setDocumentPrefix( object.getDocumentPrefix() );
        deptDto.setMerchantId( object.getMerchantId() );

        return deptDto;
    }
}
