/*
 * Copies a Vat to and from its REST form field by field. Code, name and mode pass through
 * unchanged, and the rate is a string on the REST side and a BigDecimal in the domain.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.math.BigDecimal;

import su.obvaza.meldevex.dao.domain.Vat;
import su.obvaza.meldevex.rest.v2.api.models.VatDto;

public class VatsMapperImpl implements VatsMapper {

    @Override
    public Vat convert2Domain(VatDto object) {
        if (object == null) {
            return null;
        }

        Vat.VatBuilder vat = Vat.builder();

        vat.code(object.getCode());
        vat.name(object.getName());
        // A non-null rate must parse as a decimal, or new BigDecimal throws NumberFormatException.
        // A null rate leaves the builder's rate unset.
        if (object.getRate() != null) {
            vat.rate(new BigDecimal(object.getRate()));
        }
        vat.mode(object.getMode());

        return vat.build();
    }

    @Override
    public VatDto convert2Dto(Vat vat) {
        if (vat == null) {
            return null;
        }

        VatDto vatDto = new VatDto();

        vatDto.setCode(vat.getCode());
        vatDto.setName(vat.getName());
        // toString keeps the stored scale, so a rate of 20.00 is sent as "20.00".
        if (vat.getRate() != null) {
            vatDto.setRate(vat.getRate().toString());
        }
        vatDto.setMode(vat.getMode());

        return vatDto;
    }
}
