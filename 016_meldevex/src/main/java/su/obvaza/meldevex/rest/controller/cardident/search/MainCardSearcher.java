/*
 * Looks up a card directly by the requested number in CardRepository, with no active or blocked
 * check and no use of the group id.
 */
package su.obvaza.meldevex.rest.controller.cardident.search;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.CardRepository;
import su.obvaza.meldevex.dao.domain.Card;

@Component
@RequiredArgsConstructor
public class MainCardSearcher implements CardSearcher {

  private final CardRepository cardRepository;

  @Override
  public Card search(CardSearcherInfo searcherInfo) {
    return cardRepository.findByNumber(searcherInfo.getCardNumber());
  }

}
