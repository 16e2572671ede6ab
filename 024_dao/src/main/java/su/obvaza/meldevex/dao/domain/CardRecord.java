package su.obvaza.meldevex.dao.domain;

/**
 * Card line of a check; no member of it is read yet.
 */
public class CardRecord {
}
