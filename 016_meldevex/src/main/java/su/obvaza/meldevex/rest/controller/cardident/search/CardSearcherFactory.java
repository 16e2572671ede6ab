/*
 * Chooses the CardSearcher implementation that matches a card group's configured search place, so
 * callers can make one search call wherever the card is kept.
 */
package su.obvaza.meldevex.rest.controller.cardident.search;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.domain.CardgroupSearchPlace;
import su.obvaza.meldevex.dao.domain.SearchPlaceType;

@Component
public class CardSearcherFactory {

  @Autowired
  private MainCardSearcher mainCardSearcher;

  @Autowired
  private AdditonalCardSearcher additonalCardSearcher;

  @Autowired
  private CardsmobileCardSearcher cardsmobileCardSearcher;

  @Autowired
  private UnknownCardSearcher unknownCardSearcher;

  /**
   * Compares the enum by identity. A null search place type, or any type not listed, falls to
   * UnknownCardSearcher, whose search returns null, so an unconfigured place yields no card rather
   * than an error.
   */
  public CardSearcher getCardSearcher(CardgroupSearchPlace searchPlace) {
    if (SearchPlaceType.MAIN_CARD == searchPlace.getSearchplace()) {
      return mainCardSearcher;
    } else if (SearchPlaceType.ADDITIONAL_CARD == searchPlace.getSearchplace()) {
      return additonalCardSearcher;
    } else if (SearchPlaceType.CARDSMOBILE == searchPlace.getSearchplace()) {
      return cardsmobileCardSearcher;
    } else {
      return unknownCardSearcher;
    }
  }

}
