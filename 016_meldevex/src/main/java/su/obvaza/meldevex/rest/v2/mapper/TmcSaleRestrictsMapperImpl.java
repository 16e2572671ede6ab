/*
 * Implements the sale-restriction mapping with one shared converter for the time-of-day fields.
 * Product code, dates, day ranges and id are copied unchanged, and null input gives null output.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.sql.Time;

import su.obvaza.meldevex.dao.domain.TmcSaleRestrict;
import su.obvaza.meldevex.rest.v2.api.models.TmcSaleRestrictDto;
import su.obvaza.meldevex.rest.v2.mapper.converter.StringToDateOnlyTimeConverter;

public class TmcSaleRestrictsMapperImpl implements TmcSaleRestrictsMapper {
    /**
     * Created once per mapper and used by both conversion methods.
     */
    private final StringToDateOnlyTimeConverter stringToDateOnlyTimeConverter = new StringToDateOnlyTimeConverter();

    public TmcSaleRestrictsMapperImpl() {
    }

    public TmcSaleRestrict convert2Domain(TmcSaleRestrictDto object) {
        if (object == null) {
            return null;
        } else {
            TmcSaleRestrict tmcSaleRestrict = new TmcSaleRestrict();
            // toTime is called even when the DTO string is null, so the converter decides what a
            // null string becomes.
            tmcSaleRestrict.setTimeBeg(this.stringToDateOnlyTimeConverter.toTime(object.getTimeBeg()));
            tmcSaleRestrict.setTimeEnd(this.stringToDateOnlyTimeConverter.toTime(object.getTimeEnd()));
            tmcSaleRestrict.setTmccode(object.getTmccode());
            tmcSaleRestrict.setDateBeg(object.getDateBeg());
            tmcSaleRestrict.setDateEnd(object.getDateEnd());
            tmcSaleRestrict.setDaysBeg(object.getDaysBeg());
            tmcSaleRestrict.setDaysEnd(object.getDaysEnd());
            tmcSaleRestrict.setId(object.getId());
            return tmcSaleRestrict;
        }
    }

    public TmcSaleRestrictDto convert2Dto(TmcSaleRestrict object) {
        if (object == null) {
            return null;
        } else {
            TmcSaleRestrictDto tmcSaleRestrictDto = new TmcSaleRestrictDto();
            if (object.getTimeBeg() != null) {
                // The domain value is turned into a java.sql.Time from its epoch milliseconds
                // because the converter's toString accepts a Time. Null times are skipped, leaving
                // the DTO field unset.
                String temptimeBegAsString = this.stringToDateOnlyTimeConverter.toString(new Time(object.getTimeBeg().getTime()));
                tmcSaleRestrictDto.setTimeBeg(temptimeBegAsString);
            }

            if (object.getTimeEnd() != null) {
                String temptimeEndAsString = this.stringToDateOnlyTimeConverter.toString(new Time(object.getTimeEnd().getTime()));
                tmcSaleRestrictDto.setTimeEnd(temptimeEndAsString);
            }

            tmcSaleRestrictDto.setId(object.getId());
            tmcSaleRestrictDto.setTmccode(object.getTmccode());
            tmcSaleRestrictDto.setDateBeg(object.getDateBeg());
            tmcSaleRestrictDto.setDateEnd(object.getDateEnd());
            tmcSaleRestrictDto.setDaysBeg(object.getDaysBeg());
            tmcSaleRestrictDto.setDaysEnd(object.getDaysEnd());
            return tmcSaleRestrictDto;
        }
    }
}
