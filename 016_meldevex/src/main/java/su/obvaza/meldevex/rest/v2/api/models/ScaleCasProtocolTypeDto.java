/*
 * Chooses between the DEFAULT and DYNAMIC_MEMORY protocol variants for a scale, with wire strings
 * equal to the names.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum ScaleCasProtocolTypeDto {
  DEFAULT("DEFAULT"),

  DYNAMIC_MEMORY("DYNAMIC_MEMORY");

  private String value;

  ScaleCasProtocolTypeDto(String value) {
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
   * Returns null for unknown or null text, so no variant is picked implicitly when input is
   * missing.
   */
  public static ScaleCasProtocolTypeDto fromValue(String text) {
    for (ScaleCasProtocolTypeDto b : ScaleCasProtocolTypeDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
