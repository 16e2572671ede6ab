/*
 * Converts price records between TpriceDto and Tprice. The key goes through the map helpers in
 * TpricesMapper, and price and packingPrice travel as text in the DTO and as BigDecimal in the
 * domain. Name and documentId are copied unchanged, and a null source gives null.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.math.BigDecimal;

import su.obvaza.meldevex.dao.domain.Tprice;
import su.obvaza.meldevex.rest.v2.api.models.TpriceDto;

public class TpricesMapperImpl implements TpricesMapper {

    public TpricesMapperImpl() {
    }

    public Tprice convert2Domain(TpriceDto object) {
        if (object == null) {
            return null;
        } else {
            // The domain object is assembled with Tprice's builder. The key is converted first, so
            // a missing index or barcode throws before any price is parsed.
            Tprice.TpriceBuilder tprice = Tprice.builder();
            tprice.pk(this.pkToDomain(object.getPk()));
            tprice.documentId(object.getDocumentId());
            // Null prices are skipped because new BigDecimal(null) throws, leaving that builder
            // field unset. Non-numeric text throws NumberFormatException.
            if (object.getPrice() != null) {
                tprice.price(new BigDecimal(object.getPrice()));
            }

            tprice.name(object.getName());
            if (object.getPackingPrice() != null) {
                tprice.packingPrice(new BigDecimal(object.getPackingPrice()));
            }

            return tprice.build();
        }
    }

    public TpriceDto convert2Dto(Tprice object) {
        if (object == null) {
            return null;
        } else {
            TpriceDto tpriceDto = new TpriceDto();
            tpriceDto.setPk(this.pkToDto(object.getPk()));
            // Guarded because toString on a null BigDecimal would throw; the DTO price then stays
            // unset, and packingPrice below follows the same rule.
            if (object.getPrice() != null) {
                tpriceDto.setPrice(object.getPrice().toString());
            }

            tpriceDto.setName(object.getName());
            tpriceDto.setDocumentId(object.getDocumentId());
            if (object.getPackingPrice() != null) {
                tpriceDto.setPackingPrice(object.getPackingPrice().toString());
            }

            return tpriceDto;
        }
    }
}
