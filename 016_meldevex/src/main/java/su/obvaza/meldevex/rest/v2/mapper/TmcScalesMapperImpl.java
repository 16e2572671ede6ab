/*
 * Converts scale records between the REST model TmcScaleDto and the domain TmcScale by copying ten
 * fields in each direction. A null source gives null, and a non-null source always yields a new
 * target object. Nine fields are copied one to one. The primary key is the one field that is not
 * copied directly: it passes through pkToDomain or pkToDto, which this class inherits rather than
 * defines.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.TmcScale;
import su.obvaza.meldevex.rest.v2.api.models.TmcScaleDto;

public class TmcScalesMapperImpl implements TmcScalesMapper {

    public TmcScalesMapperImpl() {
    }

    /**
     * Creates a new TmcScale. The key is converted before the plain fields, so if pkToDomain
     * throws, the caller gets the exception and no partly filled object.
     */
    public TmcScale convert2Domain(TmcScaleDto object) {
        if (object == null) {
            return null;
        } else {
            TmcScale tmcScale = new TmcScale();
            tmcScale.setPk(this.pkToDomain(object.getPk()));
            tmcScale.setTmcScaleGroupCode(object.getTmcScaleGroupCode());
            tmcScale.setPlu(object.getPlu());
            tmcScale.setIngredients(object.getIngredients());
            tmcScale.setManufacturer(object.getManufacturer());
            tmcScale.setPrefix(object.getPrefix());
            tmcScale.setProducedDate(object.getProducedDate());
            tmcScale.setSellByDate(object.getSellByDate());
            tmcScale.setSellByTime(object.getSellByTime());
            tmcScale.setLabelNumber(object.getLabelNumber());
            return tmcScale;
        }
    }

    /**
     * Mirrors convert2Domain: the same nine plain fields are copied back, and pkToDto renders the
     * key.
     */
    public TmcScaleDto convert2Dto(TmcScale object) {
        if (object == null) {
            return null;
        } else {
            TmcScaleDto tmcScaleDto = new TmcScaleDto();
            tmcScaleDto.setPk(this.pkToDto(object.getPk()));
            tmcScaleDto.setTmcScaleGroupCode(object.getTmcScaleGroupCode());
            tmcScaleDto.setPlu(object.getPlu());
            tmcScaleDto.setIngredients(object.getIngredients());
            tmcScaleDto.setManufacturer(object.getManufacturer());
            tmcScaleDto.setPrefix(object.getPrefix());
            tmcScaleDto.setProducedDate(object.getProducedDate());
            tmcScaleDto.setSellByDate(object.getSellByDate());
            tmcScaleDto.setSellByTime(object.getSellByTime());
            tmcScaleDto.setLabelNumber(object.getLabelNumber());
            return tmcScaleDto;
        }
    }
}
