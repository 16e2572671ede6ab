/*
 * Five task types, ACTIVE, ALL, COMPLETED, FIRSTLEVEL and QUEUE, carried as their names. fromValue
 * walks values() in declaration order and returns the first exact match, or null when none
 * matches.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum DictionaryTaskTypeDto {
  ACTIVE("ACTIVE"),

  ALL("ALL"),

  COMPLETED("COMPLETED"),

  FIRSTLEVEL("FIRSTLEVEL"),

  QUEUE("QUEUE");

  private String value;

  DictionaryTaskTypeDto(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static DictionaryTaskTypeDto fromValue(String text) {
    for (DictionaryTaskTypeDto b : DictionaryTaskTypeDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
