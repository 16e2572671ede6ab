/*
 * Enumerates generation statuses whose wire strings add a STATUS_ prefix to each constant name.
 */
package su.obvaza.meldevex.rest.v2.api.models;

/**
 * Each value is the name of the matching domain GenerationStatus.
 */
public enum GenerationStatusDto {
  ERROR_ON_GENERATE("STATUS_ERROR_ON_GENERATE"),

  DB_LOCKED("STATUS_DB_LOCKED"),

  EMPTY_DICTIONARY("STATUS_EMPTY_DICTIONARY"),

  GENERATE("STATUS_GENERATE"),

  NOTHING_CHANGED("STATUS_NOTHING_CHANGED"),

  READY("STATUS_READY");

  private String value;

  GenerationStatusDto(String value) {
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
   * Compares against the prefixed strings: fromValue("STATUS_NOTHING_CHANGED") returns
   * NOTHING_CHANGED, whereas fromValue("NOTHING_CHANGED") returns null. Null input also returns
   * null, since equals(null) is false.
   */
  public static GenerationStatusDto fromValue(String text) {
    for (GenerationStatusDto b : GenerationStatusDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
