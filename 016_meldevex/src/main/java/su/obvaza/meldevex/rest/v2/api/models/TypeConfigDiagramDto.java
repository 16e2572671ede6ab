/*
 * Three diagram configuration kinds as sent over REST; each value equals its constant name.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum TypeConfigDiagramDto {
  STATUS("STATUS"),

  ACTUAL("ACTUAL"),

  DATE("DATE");

  private String value;

  TypeConfigDiagramDto(String value) {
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
   * Returns null, not an exception, for unknown or null text; matching is case-sensitive.
   */
  public static TypeConfigDiagramDto fromValue(String text) {
    for (TypeConfigDiagramDto b : TypeConfigDiagramDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
