/*
 * Tracks the propagation state of an object with five values serialized under their constant
 * names.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum PuppetPropogateStateDto {
  NEW("NEW"),

  CHANGED("CHANGED"),

  DELETED("DELETED"),

  PROPOGATED("PROPOGATED"),

  UNCKNOWN("UNCKNOWN");

  private String value;

  PuppetPropogateStateDto(String value) {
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
   * Matches strings exactly as declared, so text must read "PROPOGATED" or "UNCKNOWN" to resolve;
   * any other spelling gives null.
   */
  public static PuppetPropogateStateDto fromValue(String text) {
    for (PuppetPropogateStateDto b : PuppetPropogateStateDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
