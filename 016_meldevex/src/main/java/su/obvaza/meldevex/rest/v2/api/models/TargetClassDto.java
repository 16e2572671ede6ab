/*
 * Names of four value classes as sent over REST; each constant's value equals its name.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum TargetClassDto {
  STRING("STRING"),

  INTEGER("INTEGER"),

  BOOLEAN("BOOLEAN"),

  DOUBLE("DOUBLE");

  private String value;

  TargetClassDto(String value) {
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
   * Exact, case-sensitive match; unknown or null text gives null, not an exception.
   */
  public static TargetClassDto fromValue(String text) {
    for (TargetClassDto b : TargetClassDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
