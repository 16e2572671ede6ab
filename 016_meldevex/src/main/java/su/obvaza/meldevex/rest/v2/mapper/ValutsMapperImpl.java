/*
 * Copies a Valut to and from its REST form. The four coded fields go through the default
 * converters declared in ValutsMapper, and the rest are copied as they are. Both rate fields are
 * strings on the REST side and BigDecimal values in the domain, so they are parsed on the way in
 * and printed on the way out.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.math.BigDecimal;

import su.obvaza.meldevex.dao.domain.Valut;
import su.obvaza.meldevex.rest.v2.api.models.ValutDto;

public class ValutsMapperImpl implements ValutsMapper {

    @Override
    public Valut convert2Domain(ValutDto object) {
        if (object == null) {
            return null;
        }

        Valut.ValutBuilder valut = Valut.builder();

        // Coded fields use the interface's named defaults, so an unlisted enum or a null enum
        // gives a null code.
        valut.round(roundToDomain(object.getRound()));
        valut.type(typeToDomain(object.getType()));
        valut.decpoint(decpointToDomain(object.getDecpoint()));
        valut.operation(operationToDomain(object.getOperation()));
        valut.code(object.getCode());
        valut.chr(object.getChr());
        valut.name(object.getName());

        // A non-null rate string must parse as a decimal, or new BigDecimal throws
        // NumberFormatException. For example, "12.50" becomes a value with scale two. A null rate
        // leaves the field unset.
        if (object.getRate() != null) {
            valut.rate(new BigDecimal(object.getRate()));
        }
        if (object.getRatecb() != null) {
            valut.ratecb(new BigDecimal(object.getRatecb()));
        }
        valut.mode(object.getMode());
        valut.drawer(object.getDrawer());
        valut.ishidden(object.getIshidden());
        valut.stat(object.getStat());
        valut.payprocmodule(object.getPayprocmodule());
        valut.merchantid(object.getMerchantid());
        valut.payprocdir(object.getPayprocdir());

        return valut.build();
    }

    @Override
    public ValutDto convert2Dto(Valut valut) {
        if (valut == null) {
            return null;
        }

        ValutDto valutDto = new ValutDto();

        valutDto.setRound(roundToDto(valut.getRound()));
        valutDto.setType(typeToDto(valut.getType()));
        valutDto.setDecpoint(decpointToDto(valut.getDecpoint()));
        valutDto.setOperation(operationToDto(valut.getOperation()));
        valutDto.setCode(valut.getCode());
        valutDto.setChr(valut.getChr());
        valutDto.setName(valut.getName());
        valutDto.setMode(valut.getMode());
        valutDto.setDrawer(valut.getDrawer());
        valutDto.setIshidden(valut.getIshidden());
        valutDto.setStat(valut.getStat());

        // toString keeps the BigDecimal's scale, so a rate parsed from "12.50" comes back as
        // "12.50". A null rate leaves the DTO field unset.
        if (valut.getRate() != null) {
            valutDto.setRate(valut.getRate().toString());
        }
        if (valut.getRatecb() != null) {
            valutDto.setRatecb(valut.getRatecb().toString());

        }
        valutDto.setPayprocmodule(valut.getPayprocmodule());
        valutDto.setMerchantid(valut.getMerchantid());
        valutDto.setPayprocdir(valut.getPayprocdir());

        return valutDto;
    }
}
