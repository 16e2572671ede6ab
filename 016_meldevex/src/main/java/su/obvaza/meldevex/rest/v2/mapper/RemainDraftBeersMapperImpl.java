/*
 * Converts draft beer remainder records between the REST v2 DTO and the domain model. It copies
 * marking code, barcode, name, connect date, expiration date and volume field by field. Each
 * direction creates a new target and returns null for a null source. No field is converted, so
 * both models must keep matching field types.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.RemainDraftBeer;
import su.obvaza.meldevex.rest.v2.api.models.RemainDraftBeerDto;

public class RemainDraftBeersMapperImpl implements RemainDraftBeersMapper {
  /**
   * Convert DTO to Domain
   *
   * @param object model to convert
   * @return domain model.
   */
  @Override
  public RemainDraftBeer convert2Domain(RemainDraftBeerDto object) {
    // A null input gives null output, not an object with every field unset.
    if ( object == null ) {
      return null;
    }

    RemainDraftBeer remainDraftBeer = new RemainDraftBeer();

    remainDraftBeer.setMarkingCode( object.getMarkingCode() );
    remainDraftBeer.setBarcode( object.getBarcode() );
    remainDraftBeer.setName( object.getName() );
    remainDraftBeer.setConnectDate( object.getConnectDate() );
    // The expiration date is copied as it is; nothing here checks it against the connect date.
    remainDraftBeer.setExpirationDate( object.getExpirationDate() );
    remainDraftBeer.setVolume( object.getVolume() );

    return remainDraftBeer;
  }

  /**
   * Convert Domain to DTO
   *
   * @param object model to convert
   * @return DTO model.
   */
  @Override
  public RemainDraftBeerDto convert2Dto(RemainDraftBeer object) {
    if ( object == null ) {
      return null;
    }

    // The DTO is built field for field in the same order as convert2Domain, so the two directions
    // stay easy to compare.
    RemainDraftBeerDto remainDraftBeerDto = new RemainDraftBeerDto();

    remainDraftBeerDto.setMarkingCode( object.getMarkingCode() );
    remainDraftBeerDto.setBarcode( object.getBarcode() );
    remainDraftBeerDto.setName( object.getName() );
    remainDraftBeerDto.setConnectDate( object.getConnectDate() );
    remainDraftBeerDto.setExpirationDate( object.getExpirationDate() );
    remainDraftBeerDto.setVolume( object.getVolume() );

    return remainDraftBeerDto;
  }
}
