/*
 * Enumerates enrichment types with one constant, GLOBAL, whose wire value equals its name;
 * getValue and toString return that string and fromValue maps it back.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum EnrichmentTypeDto {
  GLOBAL("GLOBAL");

  private String value;

  EnrichmentTypeDto(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static EnrichmentTypeDto fromValue(String text) {
    for (EnrichmentTypeDto b : EnrichmentTypeDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
