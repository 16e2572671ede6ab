/*
 * Distinguishes two document kinds, PKO and RKO, each serialized as its name.
 */
package su.obvaza.meldevex.rest.v2.api.models;

/**
 * Same names as the operation-day DocumentReason.cashDocumentType strings.
 */
public enum ReasonTypeDto {
  PKO("PKO"),

  RKO("RKO");

  private String value;

  ReasonTypeDto(String value) {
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
   * Uses an exact match; any other string or null returns null, so a caller that wants a default
   * must supply it.
   */
  public static ReasonTypeDto fromValue(String text) {
    for (ReasonTypeDto b : ReasonTypeDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
