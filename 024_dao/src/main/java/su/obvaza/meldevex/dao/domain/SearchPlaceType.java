/*
 * Three search place types; values() lists them in declaration order.
 */
package su.obvaza.meldevex.dao.domain;

public enum SearchPlaceType {
    MAIN_CARD,
    ADDITIONAL_CARD,
    CARDSMOBILE
}
