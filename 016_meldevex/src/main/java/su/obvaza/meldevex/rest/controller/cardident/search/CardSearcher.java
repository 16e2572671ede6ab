/*
 * Common contract for card lookups by search place: it takes the identifiers in CardSearcherInfo
 * and returns the matching Card, and implementations may return null.
 */
package su.obvaza.meldevex.rest.controller.cardident.search;

import java.security.InvalidKeyException;

import ru.cardsmobile.totp.exceptions.GeneralVerifierException;

import su.obvaza.meldevex.dao.domain.Card;
import su.obvaza.meldevex.rest.exception.AdditionalCardSearchException;
import su.obvaza.meldevex.rest.exception.CardNotFoundException;

public interface CardSearcher {

  Card search(CardSearcherInfo searcherInfo) throws AdditionalCardSearchException, CardNotFoundException,
                                                    GeneralVerifierException, InvalidKeyException;

}
