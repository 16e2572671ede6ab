/*
 * Lists price checker device models, plus MOCK, as wire strings equal to the constant names.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum PriceCheckerTypeDto {
  MOCK("MOCK"),

  NEWLAND_NQUIRE231RW("NEWLAND_NQUIRE231RW"),

  NEWLAND_NQUIRE304("NEWLAND_NQUIRE304"),

  NEWLAND_NQUIRE700("NEWLAND_NQUIRE700"),

  OBVAZA_PRICECHECKER("OBVAZA_PRICECHECKER"),

  OBVAZA_PRICECHECKER_2("OBVAZA_PRICECHECKER_2"),

  SHTRIH_PRICECHECKER_2D("SHTRIH_PRICECHECKER_2D");

  private String value;

  PriceCheckerTypeDto(String value) {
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
   * Requires the full string: fromValue("MOCK") returns MOCK, while a partial or lower-case model
   * string returns null, as does null itself.
   */
  public static PriceCheckerTypeDto fromValue(String text) {
    for (PriceCheckerTypeDto b : PriceCheckerTypeDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
