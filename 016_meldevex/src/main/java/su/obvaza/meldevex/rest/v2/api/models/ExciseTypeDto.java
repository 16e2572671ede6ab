/*
 * Lists excise categories of goods as wire strings equal to the constant names.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum ExciseTypeDto {
  ALCOHOL("ALCOHOL"),

  TOBACCO("TOBACCO"),

  SHOES("SHOES"),

  MEDIC("MEDIC"),

  UNKNOWN("UNKNOWN"),

  MARKEDGOODS("MARKEDGOODS");

  private String value;

  ExciseTypeDto(String value) {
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
   * Uses a case-sensitive exact match: fromValue("alcohol") returns null, as does any text outside
   * the six values.
   */
  public static ExciseTypeDto fromValue(String text) {
    for (ExciseTypeDto b : ExciseTypeDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
