/*
 * Two scopes, ALL and SHOP, as sent over REST, each value equal to its constant name.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum TypeDBVposDto {
  ALL("ALL"),

  SHOP("SHOP");

  private String value;

  TypeDBVposDto(String value) {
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
   * Case-sensitive lookup; anything else, null included, gives null.
   */
  public static TypeDBVposDto fromValue(String text) {
    for (TypeDBVposDto b : TypeDBVposDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
