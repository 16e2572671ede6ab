/*
 * Carries the hierarchy mode over REST, with wire strings equal to the constant names.
 */
package su.obvaza.meldevex.rest.v2.api.models;

/**
 * Same names as MeldeVexMode.HierarhyMode.
 */
public enum HierarchyModeDto {
  SINGLE("SINGLE"),

  CENTRAL("CENTRAL"),

  MIDDLE("MIDDLE");

  private String value;

  HierarchyModeDto(String value) {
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
   * Uses an exact, case-sensitive match, so an unknown or lower-case mode such as "single" comes
   * back as null.
   */
  public static HierarchyModeDto fromValue(String text) {
    for (HierarchyModeDto b : HierarchyModeDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
