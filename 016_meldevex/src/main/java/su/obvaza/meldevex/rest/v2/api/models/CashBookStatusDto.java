/*
 * Book status as text, ACTIVE or ARCHIVE. fromValue turns the exact text back into the constant
 * and gives null for anything else, so callers must check for null.
 */
package su.obvaza.meldevex.rest.v2.api.models;

/**
 * Same names as the operation-day CashBookStatus.
 */
public enum CashBookStatusDto {
  ACTIVE("ACTIVE"),

  ARCHIVE("ARCHIVE");

  private String value;

  CashBookStatusDto(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static CashBookStatusDto fromValue(String text) {
    for (CashBookStatusDto b : CashBookStatusDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
