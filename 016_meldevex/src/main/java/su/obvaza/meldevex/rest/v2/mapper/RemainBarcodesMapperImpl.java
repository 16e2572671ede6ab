package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.RemainBarcode;
import su.obvaza.meldevex.rest.v2.api.models.RemainBarcodeDto;

public class RemainBarcodesMapperImpl implements RemainBarcodesMapper {
  /**
   * Convert DTO to Domain
   *
   * @param object model to convert
   * @return domain model.
   */
  @Override
  public RemainBarcode convert2Domain(RemainBarcodeDto object) {
    // Null maps to null.
    if ( object == null ) {
      return null;
    }

    // The domain object exists only after build(), so every field is passed to the builder first.
    RemainBarcode.RemainBarcodeBuilder remainBarcode = RemainBarcode.builder();

    remainBarcode.barcode( object.getBarcode() );
    remainBarcode.quant( object.getQuant() );
    remainBarcode.dateTime( object.getDateTime() );

    return remainBarcode.build();
  }

  /**
   * Convert Domain to DTO
   *
   * @param object model to convert
   * @return DTO model.
   */
  @Override
  public RemainBarcodeDto convert2Dto(RemainBarcode object) {
    if ( object == null ) {
      return null;
    }

    RemainBarcodeDto remainBarcodeDto = new RemainBarcodeDto();

    // Same three fields as the builder path, so a round trip keeps barcode, quantity and time.
    remainBarcodeDto.setBarcode( object.getBarcode() );
    remainBarcodeDto.setDateTime( object.getDateTime() );
    remainBarcodeDto.setQuant( object.getQuant() );

    return remainBarcodeDto;
  }
}
