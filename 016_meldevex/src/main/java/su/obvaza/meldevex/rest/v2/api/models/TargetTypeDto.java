/*
 * Two target types as sent over REST, each value equal to its constant name.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum TargetTypeDto {
  CASH("CASH"),

  SHOP("SHOP");

  private String value;

  TargetTypeDto(String value) {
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
   * Case-sensitive match; unknown or null text gives null.
   */
  public static TargetTypeDto fromValue(String text) {
    for (TargetTypeDto b : TargetTypeDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
