/*
 * Maps kits between DTO and entity by copying the barcode and name. Null input returns null in
 * both directions.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.TmcKit;
import su.obvaza.meldevex.rest.v2.api.models.TmcKitDto;

public class TmcKitsMapperImpl implements TmcKitsMapper {
    public TmcKitsMapperImpl() {
    }

    /**
     * The entity is built with its no-argument constructor and setters, so any field not listed
     * here stays at its default.
     */
    public TmcKit convert2Domain(TmcKitDto object) {
        if (object == null) {
            return null;
        } else {
            TmcKit tmcKit = new TmcKit();
            tmcKit.setBarcode(object.getBarcode());
            tmcKit.setName(object.getName());
            return tmcKit;
        }
    }

    public TmcKitDto convert2Dto(TmcKit object) {
        if (object == null) {
            return null;
        } else {
            TmcKitDto tmcKitDto = new TmcKitDto();
            tmcKitDto.setBarcode(object.getBarcode());
            tmcKitDto.setName(object.getName());
            return tmcKitDto;
        }
    }
}
