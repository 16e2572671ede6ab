/*
 * Copies catalogid, catalogname, image and type between Catalog and CatalogDto. Each direction
 * returns null for null input and otherwise builds a new object holding those four values.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.Catalog;
import su.obvaza.meldevex.rest.v2.api.models.CatalogDto;

public class CatalogsMapperImpl implements CatalogsMapper {

    @Override
    public Catalog convert2Domain(CatalogDto object) {
        if ( object == null ) {
            return null;
        }

        // The domain side is assembled with Catalog's builder and finished by build(), whereas the
        // DTO side below uses a no-argument constructor and setters; only the four named fields
        // are set either way.
        Catalog.CatalogBuilder catalog = Catalog.builder();

        catalog.catalogid( object.getCatalogid() );
        catalog.catalogname( object.getCatalogname() );
        catalog.image( object.getImage() );
        catalog.type( object.getType() );

        return catalog.build();
    }

    @Override
    public CatalogDto convert2Dto(Catalog object) {
        if ( object == null ) {
            return null;
        }

        CatalogDto catalogDto = new CatalogDto();

        catalogDto.setCatalogid( object.getCatalogid() );
        catalogDto.setCatalogname( object.getCatalogname() );
        catalogDto.setImage( object.getImage() );
        catalogDto.setType( object.getType() );

        return catalogDto;
    }
}
