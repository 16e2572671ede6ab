/*
 * Implements RemaintmcsMapper, converting Remaintmc records in both directions and handing the
 * composite key to the interface's pkToDomain and pkToDto defaults. Quantity is the one field
 * whose type differs: it is a String on the DTO and a BigDecimal in the domain.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.math.BigDecimal;

import su.obvaza.meldevex.dao.domain.Remaintmc;
import su.obvaza.meldevex.rest.v2.api.models.RemaintmcDto;

public class RemaintmcsMapperImpl implements RemaintmcsMapper {
  /**
   * Convert DTO to Domain
   *
   * @param object model to convert
   * @return domain model.
   */
  @Override
  public Remaintmc convert2Domain(RemaintmcDto object) {
    if ( object == null ) {
      return null;
    }

    Remaintmc remaintmc = new Remaintmc();

    // pkToDomain asserts that pk is not null, so a DTO without one throws here instead of
    // producing a record with a null key.
    remaintmc.setPk( pkToDomain( object.getPk() ) );
    if ( object.getCquant() != null ) {
      // The text is parsed, so "12.50" becomes BigDecimal 12.50; non-numeric text throws
      // NumberFormatException, and a null cquant leaves the field unset.
      remaintmc.setCquant( new BigDecimal( object.getCquant() ) );
    }
    remaintmc.setEffectivedate( object.getEffectivedate() );
    remaintmc.setShopCode( object.getShopCode() );
    remaintmc.setChangetype( object.getChangetype() );

    return remaintmc;
  }

  /**
   * Convert Domain to DTO
   *
   * @param object model to convert
   * @return DTO model.
   */
  @Override
  public RemaintmcDto convert2Dto(Remaintmc object) {
    if ( object == null ) {
      return null;
    }

    RemaintmcDto remaintmcDto = new RemaintmcDto();

    remaintmcDto.setPk( pkToDto( object.getPk() ) );
    if ( object.getCquant() != null ) {
      // toString keeps the scale, so 12.50 comes back as "12.50", but some values come out in
      // exponent form, such as "1E+3".
      remaintmcDto.setCquant( object.getCquant().toString() );
    }
    remaintmcDto.setEffectivedate( object.getEffectivedate() );
    remaintmcDto.setShopCode( object.getShopCode() );
    remaintmcDto.setChangetype( object.getChangetype() );

    return remaintmcDto;
  }
}
