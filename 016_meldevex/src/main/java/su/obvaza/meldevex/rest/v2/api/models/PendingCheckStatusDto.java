/*
 * Gives the status of a pending check as nine values in two families, plain states and
 * ORDER_-prefixed ones, each serialized under its own name.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum PendingCheckStatusDto {
  NOT_PAID("NOT_PAID"),

  RESERVED("RESERVED"),

  CANCELED("CANCELED"),

  CLOSED("CLOSED"),

  OUT("OUT"),

  ORDER_NOT_PAID("ORDER_NOT_PAID"),

  ORDER_RESERVED("ORDER_RESERVED"),

  ORDER_CLOSED("ORDER_CLOSED"),

  ORDER_CANCELED("ORDER_CANCELED");

  private String value;

  PendingCheckStatusDto(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  /**
   * The prefix is part of the matched string, so fromValue("ORDER_CLOSED") returns ORDER_CLOSED,
   * not CLOSED.
   */
  public static PendingCheckStatusDto fromValue(String text) {
    for (PendingCheckStatusDto b : PendingCheckStatusDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
