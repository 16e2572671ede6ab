/*
 * Implements the catalog mapping by hand. The composite key goes through the interface's
 * pkToDomain and pkToDto methods, the price is converted between a string and a BigDecimal, and
 * the image is copied as is. Null input gives null output.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.math.BigDecimal;

import su.obvaza.meldevex.dao.domain.TmcCatalogWithCompositeKey;
import su.obvaza.meldevex.rest.v2.api.models.TmcCatalogDto;

public class TmcCatalogsMapperImpl implements TmcCatalogsMapper {
    public TmcCatalogsMapperImpl() {
    }

    public TmcCatalogWithCompositeKey convert2Domain(TmcCatalogDto object) {
        if (object == null) {
            return null;
        } else {
            TmcCatalogWithCompositeKey tmcCatalogWithCompositeKey = new TmcCatalogWithCompositeKey();
            // pkToDomain asserts a non-null key, so a DTO without pk fails with
            // IllegalArgumentException instead of producing an entity with no key.
            tmcCatalogWithCompositeKey.setPk(this.pkToDomain(object.getPk()));
            if (object.getTmcPrice() != null) {
                // A price string such as "19.90" becomes BigDecimal 19.90. Non-numeric text throws
                // NumberFormatException.
                tmcCatalogWithCompositeKey.setTmcPrice(new BigDecimal(object.getTmcPrice()));
            }

            tmcCatalogWithCompositeKey.setImage(object.getImage());
            return tmcCatalogWithCompositeKey;
        }
    }

    public TmcCatalogDto convert2Dto(TmcCatalogWithCompositeKey object) {
        if (object == null) {
            return null;
        } else {
            TmcCatalogDto tmcCatalogDto = new TmcCatalogDto();
            // As in the other direction, an entity whose pk is null fails the assertion in
            // pkToDto.
            tmcCatalogDto.setPk(this.pkToDto(object.getPk()));
            if (object.getTmcPrice() != null) {
                tmcCatalogDto.setTmcPrice(object.getTmcPrice().toString());
            }

            tmcCatalogDto.setImage(object.getImage());
            return tmcCatalogDto;
        }
    }
}
