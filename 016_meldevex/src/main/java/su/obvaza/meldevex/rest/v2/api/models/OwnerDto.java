/*
 * Lists owners as four wire strings equal to their constant names.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum OwnerDto {
  SCHEDULE("SCHEDULE"),

  HAHNDLE("HAHNDLE"),

  HANDLE("HANDLE"),

  EVENT("EVENT");

  private String value;

  OwnerDto(String value) {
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
   * Matches the exact string, so "HAHNDLE" and "HANDLE" resolve to separate constants and unknown
   * text gives null.
   */
  public static OwnerDto fromValue(String text) {
    for (OwnerDto b : OwnerDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
