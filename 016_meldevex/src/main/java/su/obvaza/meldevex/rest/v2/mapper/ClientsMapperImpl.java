/*
 * Converts clients and their cards between the REST DTOs and the domain types. Each client
 * direction copies the scalar client fields one by one and converts the card list through a list
 * helper. That helper builds each card with a card helper, which in turn converts the card's own
 * client by calling back into convert2Domain or convert2Dto. Client and card mapping therefore
 * recurse into each other until a null client or null card list ends the chain. Null input yields
 * null at every level.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.meldevex.dao.domain.Card;
import su.obvaza.meldevex.dao.domain.Client;
import su.obvaza.meldevex.rest.v2.api.models.CardDto;
import su.obvaza.meldevex.rest.v2.api.models.ClientDto;

public class ClientsMapperImpl implements ClientsMapper {

    @Override
    public Client convert2Domain(ClientDto object) {
        if ( object == null ) {
            return null;
        }

        Client client = new Client();

        client.setIdclient( object.getIdclient() );
        // Cards go through cardDtoListToCardList, which converts each card and, through it, each
        // card's client again.
        client.setCards( cardDtoListToCardList( object.getCards() ) );
        client.setName( object.getName() );
        client.setLastname( object.getLastname() );
        client.setPatronymic( object.getPatronymic() );
        client.setText( object.getText() );
        client.setSex( object.getSex() );
        client.setBirthday( object.getBirthday() );
        client.setSpecialdate1( object.getSpecialdate1() );
        client.setSpecialdate2( object.getSpecialdate2() );
        client.setSpecialdate3( object.getSpecialdate3() );
        client.setSpecialdate1name( object.getSpecialdate1name() );
        client.setSpecialdate2name( object.getSpecialdate2name() );
        client.setSpecialdate3name( object.getSpecialdate3name() );
        client.setZipcode( object.getZipcode() );
        client.setAddress( object.getAddress() );
        client.setEmail( object.getEmail() );
        client.setWebpage( object.getWebpage() );
        client.setPhonenumber( object.getPhonenumber() );
        client.setInn( object.getInn() );
        client.setDocument( object.getDocument() );
        client.setOkpo( object.getOkpo() );
        client.setOkpd( object.getOkpd() );
        client.setOccupation( object.getOccupation() );
        client.setChildrencount( object.getChildrencount() );
        client.setExtendedoptions( object.getExtendedoptions() );
        client.setCodeword( object.getCodeword() );
        client.setUserid( object.getUserid() );
        client.setOrganizationcode( object.getOrganizationcode() );
        client.setSubscriptionadj( object.getSubscriptionadj() );
        client.setOptions( object.getOptions() );
        client.setCommunications( object.getCommunications() );

        return client;
    }

    @Override
    public ClientDto convert2Dto(Client client) {
        if ( client == null ) {
            return null;
        }

        ClientDto clientDto = new ClientDto();

        clientDto.setIdclient( client.getIdclient() );
        clientDto.setName( client.getName() );
        clientDto.setLastname( client.getLastname() );
        clientDto.setPatronymic( client.getPatronymic() );
        clientDto.setText( client.getText() );
        clientDto.setSex( client.getSex() );
        clientDto.setBirthday( client.getBirthday() );
        clientDto.setSpecialdate1( client.getSpecialdate1() );
        clientDto.setSpecialdate2( client.getSpecialdate2() );
        clientDto.setSpecialdate3( client.getSpecialdate3() );
        clientDto.setSpecialdate1name( client.getSpecialdate1name() );
        clientDto.setSpecialdate2name( client.getSpecialdate2name() );
        clientDto.setSpecialdate3name( client.getSpecialdate3name() );
        clientDto.setZipcode( client.getZipcode() );
        clientDto.setAddress( client.getAddress() );
        clientDto.setEmail( client.getEmail() );
        clientDto.setWebpage( client.getWebpage() );
        clientDto.setPhonenumber( client.getPhonenumber() );
        clientDto.setInn( client.getInn() );
        clientDto.setDocument( client.getDocument() );
        clientDto.setOkpo( client.getOkpo() );
        clientDto.setOkpd( client.getOkpd() );
        clientDto.setOccupation( client.getOccupation() );
        clientDto.setChildrencount( client.getChildrencount() );
        clientDto.setExtendedoptions( client.getExtendedoptions() );
        clientDto.setCodeword( client.getCodeword() );
        clientDto.setUserid( client.getUserid() );
        clientDto.setOrganizationcode( client.getOrganizationcode() );
        clientDto.setSubscriptionadj( client.getSubscriptionadj() );
        clientDto.setOptions( client.getOptions() );
        clientDto.setCommunications( client.getCommunications() );
        // A null card list stays null here; an empty list gives an empty list.
        clientDto.setCards( cardListToCardDtoList( client.getCards() ) );

        return clientDto;
    }

    /**
     * Builds a Card from its DTO, copying the card fields as they are, such as number, validity
     * dates, balances, multiplicator values, discountpercent and cardstatus.
     */
    protected Card cardDtoToCard(CardDto cardDto) {
        if ( cardDto == null ) {
            return null;
        }

        Card card = new Card();

        card.setOptions( cardDto.getOptions() );
        card.setShopcode( cardDto.getShopcode() );
        // The card's client is converted by the full client mapping, which maps that client's
        // cards, each of which maps its client again. A DTO graph in which a card points back to
        // its own client therefore keeps recursing until the stack runs out. Callers must pass
        // card clients that do not lead back to the card, or that are null.
        card.setClient( convert2Domain( cardDto.getClient() ) );
        card.setIdcard( cardDto.getIdcard() );
        card.setNumber( cardDto.getNumber() );
        card.setValiditydatebeg( cardDto.getValiditydatebeg() );
        card.setValiditydateend( cardDto.getValiditydateend() );
        card.setBlocked( cardDto.getBlocked() );
        card.setCardSum( cardDto.getCardSum() );
        card.setLastKnownBonusBalance( cardDto.getLastKnownBonusBalance() );
        card.setLastKnownBonusBalanceDate( cardDto.getLastKnownBonusBalanceDate() );
        card.setMultiplicator( cardDto.getMultiplicator() );
        card.setMultiplicatorbeg( cardDto.getMultiplicatorbeg() );
        card.setMultiplicatorend( cardDto.getMultiplicatorend() );
        card.setMultiplicatorcurrent( cardDto.getMultiplicatorcurrent() );
        card.setDiscountpercent( cardDto.getDiscountpercent() );
        card.setPincode( cardDto.getPincode() );
        card.setPurchases( cardDto.getPurchases() );
        card.setIdcardgroup( cardDto.getIdcardgroup() );
        card.setCardstatus( cardDto.getCardstatus() );

        return card;
    }

    /**
     * Keeps order and size, so a list of two CardDto gives two Card objects at the same positions.
     * A null element becomes a null entry, because cardDtoToCard returns null for it.
     */
    protected List<Card> cardDtoListToCardList(List<CardDto> list) {
        if ( list == null ) {
            return null;
        }

        List<Card> list1 = new ArrayList<Card>( list.size() );
        for ( CardDto cardDto : list ) {
            list1.add( cardDtoToCard( cardDto ) );
        }

        return list1;
    }

    /**
     * Reverse of cardDtoToCard, with the same fields copied back to the DTO.
     */
    protected CardDto cardToCardDto(Card card) {
        if ( card == null ) {
            return null;
        }

        CardDto cardDto = new CardDto();

        cardDto.setIdcard( card.getIdcard() );
        cardDto.setIdcardgroup( card.getIdcardgroup() );
        // As in the other direction, the card's client is mapped by convert2Dto, which maps that
        // client's cards in turn. A domain graph where a card's client holds the same card
        // recurses without end.
        cardDto.setClient( convert2Dto( card.getClient() ) );
        cardDto.setNumber( card.getNumber() );
        cardDto.setValiditydatebeg( card.getValiditydatebeg() );
        cardDto.setValiditydateend( card.getValiditydateend() );
        cardDto.setCardSum( card.getCardSum() );
        cardDto.setBlocked( card.getBlocked() );
        cardDto.setLastKnownBonusBalance( card.getLastKnownBonusBalance() );
        cardDto.setLastKnownBonusBalanceDate( card.getLastKnownBonusBalanceDate() );
        cardDto.setMultiplicator( card.getMultiplicator() );
        cardDto.setMultiplicatorbeg( card.getMultiplicatorbeg() );
        cardDto.setMultiplicatorend( card.getMultiplicatorend() );
        cardDto.setMultiplicatorcurrent( card.getMultiplicatorcurrent() );
        cardDto.setDiscountpercent( card.getDiscountpercent() );
        cardDto.setPincode( card.getPincode() );
        cardDto.setPurchases( card.getPurchases() );
        cardDto.setCardstatus( card.getCardstatus() );
        cardDto.setShopcode( card.getShopcode() );
        cardDto.setOptions( card.getOptions() );

        return cardDto;
    }

    /**
     * Same list rule as the DTO side: null stays null, and elements keep their order, with null
     * elements kept as null.
     */
    protected List<CardDto> cardListToCardDtoList(List<Card> list) {
        if ( list == null ) {
            return null;
        }

        List<CardDto> list1 = new ArrayList<CardDto>( list.size() );
        for ( Card card : list ) {
            list1.add( cardToCardDto( card ) );
        }

        return list1;
    }
}
