/*
 * Looks up a Card by string id, or by shop and card number.
 */
package su.obvaza.artixinterchange.info;

import su.obvaza.artixinterchange.domain.Card;

public interface CardInformer extends Informer<Card, String> {
    public Card getByNumber(String shopCode, String cardNumber);
}
