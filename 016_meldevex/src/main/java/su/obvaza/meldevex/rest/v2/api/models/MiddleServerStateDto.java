/*
 * Describes the activation state of a middle server with three wire strings equal to the constant
 * names.
 */
package su.obvaza.meldevex.rest.v2.api.models;

/**
 * Same names as MeldeVexMode.MiddleServerState.
 */
public enum MiddleServerStateDto {
  NON_ACTIVATE("NON_ACTIVATE"),

  ACTIVE_WITHOUT_INITED_TREE("ACTIVE_WITHOUT_INITED_TREE"),

  ACTIVE("ACTIVE");

  private String value;

  MiddleServerStateDto(String value) {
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
   * Returns null for any text outside NON_ACTIVATE, ACTIVE_WITHOUT_INITED_TREE and ACTIVE, so
   * callers must check the result.
   */
  public static MiddleServerStateDto fromValue(String text) {
    for (MiddleServerStateDto b : MiddleServerStateDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
