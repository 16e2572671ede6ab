/*
 * Derives a card number through the injected Cardsmobile component, using the extended parameters
 * of the card group's search place, and wraps that number in a new Card.
 */
package su.obvaza.meldevex.rest.controller.cardident.search;

import java.security.InvalidKeyException;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Component;

import ru.cardsmobile.totp.exceptions.GeneralVerifierException;

import su.obvaza.meldevex.dao.domain.Card;
import su.obvaza.meldevex.rest.controller.Cardsmobile;
import su.obvaza.meldevex.rest.controller.cardident.SearchPlaceGetter;
import su.obvaza.meldevex.rest.exception.AdditionalCardSearchException;
import su.obvaza.meldevex.rest.exception.CardNotFoundException;

@Component
@RequiredArgsConstructor
public class CardsmobileCardSearcher implements CardSearcher {

  private final Cardsmobile cardsmobile;
  private final SearchPlaceGetter searchPlaceGetter;

  @Override
  public Card search(CardSearcherInfo searcherInfo)
      throws AdditionalCardSearchException, CardNotFoundException, GeneralVerifierException, InvalidKeyException {
    // The returned Card is built here rather than read from CardRepository; number is the only
    // field set on it.
    Card card = new Card();
    // searchPlaceGetter.get receives the group id from the request. The incoming card number and
    // the extended parameters go to getCardNumber, whose checked exceptions propagate to the
    // caller.
    card.setNumber(cardsmobile.getCardNumber(searcherInfo.getCardNumber(),
        searchPlaceGetter.get(searcherInfo.getIdCardGroup()).getExtendedparams()));
    return card;
  }

}
