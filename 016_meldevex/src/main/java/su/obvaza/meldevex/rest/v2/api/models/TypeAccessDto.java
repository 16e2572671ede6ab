/*
 * Two access scopes as sent over REST, each value equal to its constant name.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum TypeAccessDto {
  LOCATION("LOCATION"),

  SHOPS("SHOPS");

  private String value;

  TypeAccessDto(String value) {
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
   * Case-sensitive lookup; unmatched or null text returns null.
   */
  public static TypeAccessDto fromValue(String text) {
    for (TypeAccessDto b : TypeAccessDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
