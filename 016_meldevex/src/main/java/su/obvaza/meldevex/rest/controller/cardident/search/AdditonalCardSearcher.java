/*
 * Resolves the main card behind an additional card number within a card group. It reads the
 * additional card record and rejects it when it is absent or inactive. It then follows either the
 * record's stored main card number or, when that is empty, its client id to that client's single
 * non-blocked durable card. The result may be null.
 */
package su.obvaza.meldevex.rest.controller.cardident.search;

import java.util.List;

import lombok.RequiredArgsConstructor;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.AdditionalCardRepository;
import su.obvaza.meldevex.dao.CardRepository;
import su.obvaza.meldevex.dao.domain.AdditionalCard;
import su.obvaza.meldevex.dao.domain.Card;
import su.obvaza.meldevex.rest.exception.AdditionalCardSearchException;
import su.obvaza.meldevex.rest.exception.CardNotFoundException;

@Component
@RequiredArgsConstructor
public class AdditonalCardSearcher implements CardSearcher {

  private final AdditionalCardRepository additionalCardRepository;
  private final CardRepository cardRepository;

  @Override
  public Card search(CardSearcherInfo searcherInfo) throws AdditionalCardSearchException, CardNotFoundException {
    // Stays null when the client lookup finds no card, so the caller gets null rather than an
    // exception in that case.
    Card mainCard = null;
    AdditionalCard additionalCard = additionalCardRepository.findByAdditionalNumberAndCardgroupid(searcherInfo.getCardNumber(), searcherInfo.getIdCardGroup());

    // isNotTrue treats a null isactive flag the same as false, so a record without the flag counts
    // as inactive.
    if ((additionalCard == null) || BooleanUtils.isNotTrue(additionalCard.getIsactive())) {
      throw new CardNotFoundException("Additional card by number: " + searcherInfo.getCardNumber() + " not found or it's card inactive.");
    } else if (StringUtils.isEmpty(additionalCard.getCardnumber()) && StringUtils.isEmpty(additionalCard.getIdclient())) {
      throw new AdditionalCardSearchException("For additional card: " + searcherInfo.getCardNumber() + " in db not set cardnumber and idclient together");
    } else {

      // A non-empty stored card number wins over idclient; the client lookup runs only when
      // cardnumber is null or empty.
      if (StringUtils.isNotEmpty(additionalCard.getCardnumber())) {
        mainCard = cardRepository.findByNumber(additionalCard.getCardnumber());
      } else {
        List<Card> cards = cardRepository.findNonBlockedDurableCardByIdClient(additionalCard.getIdclient());

        // Example: two non-blocked durable cards for one client throw rather than one being
        // picked; zero cards fall through and return null.
        if (cards.size() > 1) {
          throw new AdditionalCardSearchException("For additional card: " + searcherInfo.getCardNumber() + " found more then one non-blocked card by clientid!");
        }

        if (cards.size() == 1) {
          mainCard = cards.get(0);
        }
      }
      return mainCard;
    }
  }

}
