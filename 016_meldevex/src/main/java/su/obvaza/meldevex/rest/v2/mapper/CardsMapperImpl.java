/*
 * Converts cards between CardDto and Card. Most properties are copied one to one; the only
 * reshaping is the client id. The DTO carries it inside a ClientDto, and the domain carries it as
 * a flat idclient string. convert2Domain reads it out through objectClientIdclient, and
 * convert2Dto wraps it back through cardToClientDto.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.Card;
import su.obvaza.meldevex.rest.v2.api.models.CardDto;
import su.obvaza.meldevex.rest.v2.api.models.ClientDto;

public class CardsMapperImpl implements CardsMapper {

    @Override
    public Card convert2Domain(CardDto object) {
        if ( object == null ) {
            return null;
        }

        Card card = new Card();

        // Takes the client id from the nested DTO client. A DTO with no client, or with a client
        // that has no id, gives a Card whose idclient is null, not an exception. For example, a
        // client with idclient "42" gives idclient "42".
        card.setIdclient( objectClientIdclient( object ) );
        card.setOptions( object.getOptions() );
        card.setShopcode( object.getShopcode() );
        card.setIdcard( object.getIdcard() );
        card.setNumber( object.getNumber() );
        card.setValiditydatebeg( object.getValiditydatebeg() );
        card.setValiditydateend( object.getValiditydateend() );
        card.setBlocked( object.getBlocked() );
        card.setCardSum( object.getCardSum() );
        card.setLastKnownBonusBalance( object.getLastKnownBonusBalance() );
        card.setLastKnownBonusBalanceDate( object.getLastKnownBonusBalanceDate() );
        card.setMultiplicator( object.getMultiplicator() );
        card.setMultiplicatorbeg( object.getMultiplicatorbeg() );
        card.setMultiplicatorend( object.getMultiplicatorend() );
        card.setMultiplicatorcurrent( object.getMultiplicatorcurrent() );
        card.setDiscountpercent( object.getDiscountpercent() );
        card.setPincode( object.getPincode() );
        card.setPurchases( object.getPurchases() );
        card.setIdcardgroup( object.getIdcardgroup() );
        card.setCardstatus( object.getCardstatus() );

        return card;
    }

    @Override
    public CardDto convert2Dto(Card object) {
        if ( object == null ) {
            return null;
        }

        CardDto cardDto = new CardDto();

        // cardToClientDto cannot return null here because the card is non-null. So every CardDto
        // produced has a client object, even when that client's idclient is null.
        cardDto.setClient( cardToClientDto( object ) );
        cardDto.setIdcard( object.getIdcard() );
        cardDto.setIdcardgroup( object.getIdcardgroup() );
        cardDto.setNumber( object.getNumber() );
        cardDto.setValiditydatebeg( object.getValiditydatebeg() );
        cardDto.setValiditydateend( object.getValiditydateend() );
        cardDto.setCardSum( object.getCardSum() );
        cardDto.setBlocked( object.getBlocked() );
        cardDto.setLastKnownBonusBalance( object.getLastKnownBonusBalance() );
        cardDto.setLastKnownBonusBalanceDate( object.getLastKnownBonusBalanceDate() );
        cardDto.setMultiplicator( object.getMultiplicator() );
        cardDto.setMultiplicatorbeg( object.getMultiplicatorbeg() );
        cardDto.setMultiplicatorend( object.getMultiplicatorend() );
        cardDto.setMultiplicatorcurrent( object.getMultiplicatorcurrent() );
        cardDto.setDiscountpercent( object.getDiscountpercent() );
        cardDto.setPincode( object.getPincode() );
        cardDto.setPurchases( object.getPurchases() );
        cardDto.setCardstatus( object.getCardstatus() );
        cardDto.setShopcode( object.getShopcode() );
        cardDto.setOptions( object.getOptions() );

        return cardDto;
    }

    /**
     * Walks from cardDto to its client and then to the id, returning null at the first missing
     * link. The last null check leaves the result as it is.
     */
    private String objectClientIdclient(CardDto cardDto) {
        if ( cardDto == null ) {
            return null;
        }
        ClientDto client = cardDto.getClient();
        if ( client == null ) {
            return null;
        }
        String idclient = client.getIdclient();
        if ( idclient == null ) {
            return null;
        }
        return idclient;
    }

    /**
     * Builds a ClientDto that holds only the card's idclient and fills no other client fields, so
     * the result refers to the client by id only.
     */
    protected ClientDto cardToClientDto(Card card) {
        if ( card == null ) {
            return null;
        }

        ClientDto clientDto = new ClientDto();

        clientDto.setIdclient( card.getIdclient() );

        return clientDto;
    }
}
