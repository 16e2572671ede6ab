/*
 * Names four report document kinds, each serialized as its constant name.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum ReportDocumentTypeDto {
  CASHBOOK("CASHBOOK"),

  PKO("PKO"),

  RKO("RKO"),

  SHOP_COLLECT("SHOP_COLLECT");

  private String value;

  ReportDocumentTypeDto(String value) {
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
   * Matches whole strings only, so fromValue("PKO") returns this enum's PKO, which is a separate
   * type from ReasonTypeDto.PKO.
   */
  public static ReportDocumentTypeDto fromValue(String text) {
    for (ReportDocumentTypeDto b : ReportDocumentTypeDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
