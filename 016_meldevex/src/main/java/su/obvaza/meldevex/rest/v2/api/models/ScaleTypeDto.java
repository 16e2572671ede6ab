/*
 * Lists scale models, plus MOCK, as seven wire strings equal to the constant names.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum ScaleTypeDto {
  MOCK("MOCK"),

  CAS("CAS"),

  DIGI("DIGI"),

  SHTRIH("SHTRIH"),

  SHTRIH_16("SHTRIH_16"),

  MERTECH("MERTECH"),

  MERTECH_M_ER("MERTECH_M_ER");

  private String value;

  ScaleTypeDto(String value) {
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
   * Requires the whole string; a value that only begins like a constant's name, or differs in
   * case, gives null.
   */
  public static ScaleTypeDto fromValue(String text) {
    for (ScaleTypeDto b : ScaleTypeDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
