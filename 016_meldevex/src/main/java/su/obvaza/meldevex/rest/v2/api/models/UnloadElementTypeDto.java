/*
 * Levels an unload element can belong to as sent over REST; each value equals its constant name.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum UnloadElementTypeDto {
  GLOBAL("GLOBAL"),

  CATEGORY("CATEGORY"),

  STORE("STORE");

  private String value;

  UnloadElementTypeDto(String value) {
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
   * Case-sensitive scan; "store" or null text returns null rather than throwing.
   */
  public static UnloadElementTypeDto fromValue(String text) {
    for (UnloadElementTypeDto b : UnloadElementTypeDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
