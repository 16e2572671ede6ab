/*
 * Names the verification kinds a card identification can use, including AUTO and NONE.
 */
package su.obvaza.meldevex.rest.domain;

public enum IdentNumberVerificationType {
    AUTO, NONE, PUSH, CARDSMOBILE, SMS, TELEGRAM
}
