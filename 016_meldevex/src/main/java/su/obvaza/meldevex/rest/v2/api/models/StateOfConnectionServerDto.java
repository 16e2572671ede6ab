/*
 * Gives a connection server's state, CREATING or PREPARE, serialized under the constant names.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum StateOfConnectionServerDto {
  CREATING("CREATING"),

  PREPARE("PREPARE");

  private String value;

  StateOfConnectionServerDto(String value) {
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
   * Returns null for null or unmatched text, so callers need a null check before using the result.
   */
  public static StateOfConnectionServerDto fromValue(String text) {
    for (StateOfConnectionServerDto b : StateOfConnectionServerDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
