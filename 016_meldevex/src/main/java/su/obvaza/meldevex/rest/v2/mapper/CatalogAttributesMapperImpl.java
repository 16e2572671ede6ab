/*
 * Converts catalog attribute records between the REST DTO and the domain object, in both
 * directions. Each direction returns null for null input and otherwise fills a new target. The
 * nested attribute goes to a helper of this class, while catalogId, age and egaisType are copied
 * as they are. The alcohol percentage is converted between text on the DTO side and BigDecimal on
 * the domain side.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.math.BigDecimal;

import su.obvaza.meldevex.dao.domain.CatalogAttribute;
import su.obvaza.meldevex.rest.v2.api.models.CatalogAttributeDto;

public class CatalogAttributesMapperImpl implements CatalogAttributesMapper {

    @Override
    public CatalogAttribute convert2Domain(CatalogAttributeDto object) {
        if ( object == null ) {
            return null;
        }

        CatalogAttribute catalogAttribute = new CatalogAttribute();

        catalogAttribute.setAttribute( attributeToDomain( object.getAttribute() ) );
        catalogAttribute.setCatalogId( object.getCatalogId() );
        // Only a non-null percentage is parsed, so a missing value leaves the domain field unset.
        // Text such as "12.5" becomes BigDecimal 12.5, and text that is not a decimal number makes
        // the BigDecimal constructor throw NumberFormatException.
        if ( object.getAlcoholPercent() != null ) {
            catalogAttribute.setAlcoholPercent( new BigDecimal( object.getAlcoholPercent() ) );
        }
        catalogAttribute.setAge( object.getAge() );
        catalogAttribute.setEgaisType( object.getEgaisType() );

        return catalogAttribute;
    }

    @Override
    public CatalogAttributeDto convert2Dto(CatalogAttribute object) {
        if ( object == null ) {
            return null;
        }

        CatalogAttributeDto catalogAttributeDto = new CatalogAttributeDto();

        catalogAttributeDto.setAttribute( attributeToDto( object.getAttribute() ) );
        catalogAttributeDto.setCatalogId( object.getCatalogId() );
        // The reverse step uses BigDecimal.toString, so 12.5 comes back as "12.5"; a null
        // percentage leaves the DTO field unset.
        if ( object.getAlcoholPercent() != null ) {
            catalogAttributeDto.setAlcoholPercent( object.getAlcoholPercent().toString() );
        }
        catalogAttributeDto.setAge( object.getAge() );
        catalogAttributeDto.setEgaisType( object.getEgaisType() );

        return catalogAttributeDto;
    }
}
