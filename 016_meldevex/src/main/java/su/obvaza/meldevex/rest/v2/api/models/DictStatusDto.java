/*
 * Dictionary status values DURING, READY, READY_WITH_ERROR and ERROR, each serialised as its name.
 * fromValue returns the constant whose text is exactly equal, or else null.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum DictStatusDto {
  DURING("DURING"),

  READY("READY"),

  READY_WITH_ERROR("READY_WITH_ERROR"),

  ERROR("ERROR");

  private String value;

  DictStatusDto(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static DictStatusDto fromValue(String text) {
    for (DictStatusDto b : DictStatusDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
