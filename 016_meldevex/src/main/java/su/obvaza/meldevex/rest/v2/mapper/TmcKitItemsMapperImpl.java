/*
 * Implements the kit-item mapping. The key goes through the interface's pkToDomain and pkToDto,
 * and the quantity is copied directly.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.TmcKitItem;
import su.obvaza.meldevex.rest.v2.api.models.TmcKitItemDto;

public class TmcKitItemsMapperImpl implements TmcKitItemsMapper {
    public TmcKitItemsMapperImpl() {
    }

    public TmcKitItem convert2Domain(TmcKitItemDto object) {
        if (object == null) {
            return null;
        } else {
            TmcKitItem tmcKitItem = new TmcKitItem();
            // pkToDomain asserts the key is non-null, so a DTO without pk throws
            // IllegalArgumentException.
            tmcKitItem.setPk(this.pkToDomain(object.getPk()));
            tmcKitItem.setQuantity(object.getQuantity());
            return tmcKitItem;
        }
    }

    public TmcKitItemDto convert2Dto(TmcKitItem object) {
        if (object == null) {
            return null;
        } else {
            TmcKitItemDto tmcKitItemDto = new TmcKitItemDto();
            // The same assertion in pkToDto rejects an entity without a key.
            tmcKitItemDto.setPk(this.pkToDto(object.getPk()));
            tmcKitItemDto.setQuantity(object.getQuantity());
            return tmcKitItemDto;
        }
    }
}
