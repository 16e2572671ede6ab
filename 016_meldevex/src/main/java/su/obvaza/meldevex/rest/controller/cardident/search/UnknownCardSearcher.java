/*
 * Fallback searcher for search places the factory does not recognise. It always returns null, so
 * callers must treat null as "no card found".
 */
package su.obvaza.meldevex.rest.controller.cardident.search;

import java.security.InvalidKeyException;

import org.springframework.stereotype.Component;

import ru.cardsmobile.totp.exceptions.GeneralVerifierException;

import su.obvaza.meldevex.dao.domain.Card;
import su.obvaza.meldevex.rest.exception.AdditionalCardSearchException;
import su.obvaza.meldevex.rest.exception.CardNotFoundException;

@Component
public class UnknownCardSearcher implements CardSearcher {

  @Override
  public Card search(CardSearcherInfo searcherInfo)
      throws AdditionalCardSearchException, CardNotFoundException, GeneralVerifierException, InvalidKeyException {
    return null;
  }

}
