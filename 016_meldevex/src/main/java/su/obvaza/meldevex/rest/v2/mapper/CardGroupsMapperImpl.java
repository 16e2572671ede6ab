/*
 * Copies card group data between the REST model CardGroupDto and the domain CardGroup, in both
 * directions, through convert2Domain and convert2Dto. Each method builds a new target object and
 * copies the same twenty-two properties across by reference. No property is renamed, converted or
 * defaulted, so a property that is null in the source stays null in the target.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.CardGroup;
import su.obvaza.meldevex.rest.v2.api.models.CardGroupDto;

/**
 * Holds no state, so one instance can serve any number of callers. The two methods mirror each
 * other: a property added to both classes must be added to both methods, or it is silently dropped
 * in one direction.
 */
public class CardGroupsMapperImpl implements CardGroupsMapper {

    @Override
    public CardGroup convert2Domain(CardGroupDto object) {
        // A null source gives null rather than an empty CardGroup, so callers must check the
        // result before using it.
        if ( object == null ) {
            return null;
        }

        CardGroup cardGroup = new CardGroup();

        // Each getter result goes straight to the matching setter. Values such as the regex
        // pattern and the prefix and length bounds are not validated here, so they reach the
        // domain exactly as the request sent them.
        cardGroup.setIdcardgroup( object.getIdcardgroup() );
        cardGroup.setName( object.getName() );
        cardGroup.setText( object.getText() );
        cardGroup.setCardmode( object.getCardmode() );
        cardGroup.setPrefixbeg( object.getPrefixbeg() );
        cardGroup.setPrefixend( object.getPrefixend() );
        cardGroup.setLenbeg( object.getLenbeg() );
        cardGroup.setLenend( object.getLenend() );
        cardGroup.setRegexpattern( object.getRegexpattern() );
        cardGroup.setInputmask( object.getInputmask() );
        cardGroup.setRegexrule( object.getRegexrule() );
        cardGroup.setValutCode( object.getValutCode() );
        cardGroup.setDiscounttype( object.getDiscounttype() );
        cardGroup.setDiscountvalue( object.getDiscountvalue() );
        cardGroup.setPattern( object.getPattern() );
        cardGroup.setBonususecase( object.getBonususecase() );
        cardGroup.setShowinfo( object.getShowinfo() );
        cardGroup.setNotaddemptycard( object.getNotaddemptycard() );
        cardGroup.setPrintinfo( object.getPrintinfo() );
        cardGroup.setAdditionalregistration( object.getAdditionalregistration() );
        cardGroup.setOptions( object.getOptions() );
        cardGroup.setSearchrule( object.getSearchrule() );

        return cardGroup;
    }

    @Override
    public CardGroupDto convert2Dto(CardGroup object) {
        // Follows the same rule as convert2Domain: a null source gives a null result.
        if ( object == null ) {
            return null;
        }

        CardGroupDto cardGroupDto = new CardGroupDto();

        cardGroupDto.setIdcardgroup( object.getIdcardgroup() );
        cardGroupDto.setName( object.getName() );
        cardGroupDto.setText( object.getText() );
        cardGroupDto.setCardmode( object.getCardmode() );
        cardGroupDto.setPrefixbeg( object.getPrefixbeg() );
        cardGroupDto.setPrefixend( object.getPrefixend() );
        cardGroupDto.setLenbeg( object.getLenbeg() );
        cardGroupDto.setLenend( object.getLenend() );
        cardGroupDto.setRegexpattern( object.getRegexpattern() );
        cardGroupDto.setInputmask( object.getInputmask() );
        cardGroupDto.setRegexrule( object.getRegexrule() );
        cardGroupDto.setValutCode( object.getValutCode() );
        cardGroupDto.setDiscounttype( object.getDiscounttype() );
        cardGroupDto.setDiscountvalue( object.getDiscountvalue() );
        cardGroupDto.setPattern( object.getPattern() );
        cardGroupDto.setBonususecase( object.getBonususecase() );
        cardGroupDto.setShowinfo( object.getShowinfo() );
        cardGroupDto.setNotaddemptycard( object.getNotaddemptycard() );
        cardGroupDto.setPrintinfo( object.getPrintinfo() );
        cardGroupDto.setAdditionalregistration( object.getAdditionalregistration() );
        cardGroupDto.setOptions( object.getOptions() );
        cardGroupDto.setSearchrule( object.getSearchrule() );

        return cardGroupDto;
    }
}
