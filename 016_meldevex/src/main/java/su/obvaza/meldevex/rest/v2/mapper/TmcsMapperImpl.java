/*
 * Converts records between the REST TmcDto and the domain TmcForCC. The two aspect enums pass
 * through the integer tables in TmcsMapper. Eight numeric fields travel as text in the DTO and as
 * BigDecimal in the domain, and every other field is copied unchanged. Each direction creates a
 * new target object and gives null for a null source. A null numeric field is skipped rather than
 * written, so the target keeps whatever initial value its class gives it.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.math.BigDecimal;

import su.obvaza.meldevex.dao.domain.TmcForCC;
import su.obvaza.meldevex.rest.v2.api.models.TmcDto;

public class TmcsMapperImpl implements TmcsMapper {

    public TmcsMapperImpl() {
    }

    /**
     * Builds a TmcForCC from the DTO. Text numbers are parsed with new BigDecimal(String), which
     * keeps the written scale, so "12.50" becomes 12.50 with scale 2. Text such as "12,50" or
     * "abc" throws NumberFormatException, which ends the whole conversion.
     */
    public TmcForCC convert2Domain(TmcDto object) {
        if (object == null) {
            return null;
        } else {
            TmcForCC tmcForCC = new TmcForCC();
            // The enum fields go through the named helpers, so a null or unlisted enum value
            // becomes a null code instead of an error.
            tmcForCC.setAspectusecase(this.aspectusecaseToDomain(object.getAspectusecase()));
            tmcForCC.setAspectselectionrule(this.aspectselectionruleToDomain(object.getAspectselectionrule()));
            tmcForCC.setBcode(object.getBcode());
            tmcForCC.setCode(object.getCode());
            tmcForCC.setName(object.getName());
            tmcForCC.setArticul(object.getArticul());
            // Guarded because new BigDecimal(null) throws NullPointerException; skipping the
            // setter leaves the domain field untouched. The same guard repeats for price,
            // minprice, quantdefault, quantlimit, unitWeight, remain and minretailprice.
            if (object.getCquant() != null) {
                tmcForCC.setCquant(new BigDecimal(object.getCquant()));
            }

            if (object.getPrice() != null) {
                tmcForCC.setPrice(new BigDecimal(object.getPrice()));
            }

            if (object.getMinprice() != null) {
                tmcForCC.setMinprice(new BigDecimal(object.getMinprice()));
            }

            if (object.getQuantdefault() != null) {
                tmcForCC.setQuantdefault(new BigDecimal(object.getQuantdefault()));
            }

            if (object.getQuantlimit() != null) {
                tmcForCC.setQuantlimit(new BigDecimal(object.getQuantlimit()));
            }

            // These mode fields are assigned straight from the getters with no conversion, so
            // their types must match on both sides.
            tmcForCC.setQuantMode(object.getQuantMode());
            tmcForCC.setBcodeMode(object.getBcodeMode());
            tmcForCC.setOpMode(object.getOpMode());
            tmcForCC.setDeptMode(object.getDeptMode());
            tmcForCC.setPriceMode(object.getPriceMode());
            if (object.getUnitWeight() != null) {
                tmcForCC.setUnitWeight(new BigDecimal(object.getUnitWeight()));
            }

            tmcForCC.setLoyaltymode(object.getLoyaltymode());
            if (object.getRemain() != null) {
                tmcForCC.setRemain(new BigDecimal(object.getRemain()));
            }

            tmcForCC.setRemainDate(object.getRemainDate());
            tmcForCC.setTaraFlag(object.getTaraFlag());
            tmcForCC.setTaraMode(object.getTaraMode());
            tmcForCC.setNtin(object.getNtin());
            tmcForCC.setTrucode(object.getTrucode());
            tmcForCC.setExtendetoptions(object.getExtendetoptions());
            if (object.getMinretailprice() != null) {
                tmcForCC.setMinretailprice(new BigDecimal(object.getMinretailprice()));
            }

            // The five VAT codes and the classification, limit and producer fields below are
            // passed through as they are.
            tmcForCC.setVatcode1(object.getVatcode1());
            tmcForCC.setVatcode2(object.getVatcode2());
            tmcForCC.setVatcode3(object.getVatcode3());
            tmcForCC.setVatcode4(object.getVatcode4());
            tmcForCC.setVatcode5(object.getVatcode5());
            tmcForCC.setDcode(object.getDcode());
            tmcForCC.setMeasure(object.getMeasure());
            tmcForCC.setPricetype(object.getPricetype());
            tmcForCC.setGroupcode(object.getGroupcode());
            tmcForCC.setAspectschemecode(object.getAspectschemecode());
            tmcForCC.setAspectvaluesetcode(object.getAspectvaluesetcode());
            tmcForCC.setDocumentquantlimit(object.getDocumentquantlimit());
            tmcForCC.setAge(object.getAge());
            tmcForCC.setAlcoholpercent(object.getAlcoholpercent());
            tmcForCC.setInn(object.getInn());
            tmcForCC.setKpp(object.getKpp());
            tmcForCC.setAlctypecode(object.getAlctypecode());
            tmcForCC.setManufacturercountrycode(object.getManufacturercountrycode());
            tmcForCC.setPaymentobject(object.getPaymentobject());
            tmcForCC.setPackagecode(object.getPackagecode());
            tmcForCC.setOwnertype(object.getOwnertype());
            return tmcForCC;
        }
    }

    /**
     * Builds a TmcDto from the domain object. The fields are set in a different order than in
     * convert2Domain, but each setter stands alone, so the order has no effect. Numbers are
     * rendered with BigDecimal.toString, which keeps the scale, so 12.50 comes back as "12.50".
     * Some values switch to exponent notation, so new BigDecimal("1E+3") prints as "1E+3", which
     * convert2Domain parses back to the same value.
     */
    public TmcDto convert2Dto(TmcForCC object) {
        if (object == null) {
            return null;
        } else {
            TmcDto tmcDto = new TmcDto();
            // Codes missing from the TmcsMapper tables, such as an aspectusecase of 0, arrive in
            // the DTO as null.
            tmcDto.setAspectusecase(this.aspectusecaseToDto(object.getAspectusecase()));
            tmcDto.setAspectselectionrule(this.aspectselectionruleToDto(object.getAspectselectionrule()));
            tmcDto.setCode(object.getCode());
            tmcDto.setBcode(object.getBcode());
            tmcDto.setVatcode1(object.getVatcode1());
            tmcDto.setVatcode2(object.getVatcode2());
            tmcDto.setVatcode3(object.getVatcode3());
            tmcDto.setVatcode4(object.getVatcode4());
            tmcDto.setVatcode5(object.getVatcode5());
            tmcDto.setDcode(object.getDcode());
            tmcDto.setName(object.getName());
            tmcDto.setArticul(object.getArticul());
            // Calling toString on a null BigDecimal would throw NullPointerException, so a null
            // domain number leaves the DTO text unset. The same holds for the other seven numeric
            // fields below.
            if (object.getCquant() != null) {
                tmcDto.setCquant(object.getCquant().toString());
            }

            tmcDto.setMeasure(object.getMeasure());
            tmcDto.setPricetype(object.getPricetype());
            if (object.getPrice() != null) {
                tmcDto.setPrice(object.getPrice().toString());
            }

            if (object.getMinprice() != null) {
                tmcDto.setMinprice(object.getMinprice().toString());
            }

            if (object.getQuantdefault() != null) {
                tmcDto.setQuantdefault(object.getQuantdefault().toString());
            }

            if (object.getQuantlimit() != null) {
                tmcDto.setQuantlimit(object.getQuantlimit().toString());
            }

            tmcDto.setQuantMode(object.getQuantMode());
            tmcDto.setBcodeMode(object.getBcodeMode());
            tmcDto.setOpMode(object.getOpMode());
            tmcDto.setPriceMode(object.getPriceMode());
            tmcDto.setTaraFlag(object.getTaraFlag());
            tmcDto.setTaraMode(object.getTaraMode());
            if (object.getUnitWeight() != null) {
                tmcDto.setUnitWeight(object.getUnitWeight().toString());
            }

            tmcDto.setExtendetoptions(object.getExtendetoptions());
            tmcDto.setGroupcode(object.getGroupcode());
            if (object.getRemain() != null) {
                tmcDto.setRemain(object.getRemain().toString());
            }

            tmcDto.setRemainDate(object.getRemainDate());
            tmcDto.setAspectschemecode(object.getAspectschemecode());
            tmcDto.setAspectvaluesetcode(object.getAspectvaluesetcode());
            tmcDto.setDocumentquantlimit(object.getDocumentquantlimit());
            tmcDto.setAge(object.getAge());
            tmcDto.setAlcoholpercent(object.getAlcoholpercent());
            tmcDto.setInn(object.getInn());
            tmcDto.setKpp(object.getKpp());
            tmcDto.setAlctypecode(object.getAlctypecode());
            tmcDto.setManufacturercountrycode(object.getManufacturercountrycode());
            tmcDto.setPaymentobject(object.getPaymentobject());
            tmcDto.setDeptMode(object.getDeptMode());
            if (object.getMinretailprice() != null) {
                tmcDto.setMinretailprice(object.getMinretailprice().toString());
            }

            tmcDto.setLoyaltymode(object.getLoyaltymode());
            tmcDto.setNtin(object.getNtin());
            tmcDto.setPackagecode(object.getPackagecode());
            tmcDto.setOwnertype(object.getOwnertype());
            tmcDto.setTrucode(object.getTrucode());
            return tmcDto;
        }
    }
}
