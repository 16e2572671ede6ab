/*
 * Gives an RKO reason, BANK_COLLECTION or OTHER, each serialized as its name; fromValue returns
 * null for anything else.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum RkoReasonTypeDto {
  BANK_COLLECTION("BANK_COLLECTION"),

  OTHER("OTHER");

  private String value;

  RkoReasonTypeDto(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static RkoReasonTypeDto fromValue(String text) {
    for (RkoReasonTypeDto b : RkoReasonTypeDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
