/*
 * Read-only view pairing a card number with a client id, both as strings.
 */
package su.obvaza.meldevex.dao.domain;

public interface CardNumberWithClient {
    public String getNumber();
    public String getIdClient();
}
