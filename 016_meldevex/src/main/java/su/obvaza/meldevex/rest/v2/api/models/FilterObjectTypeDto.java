/*
 * Names the value types a filter can compare, each wire string equal to its constant name, with
 * fromValue as the reverse lookup.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum FilterObjectTypeDto {
  STRING("STRING"),

  LONG("LONG"),

  DOUBLE("DOUBLE"),

  DATE("DATE"),

  BOOLEAN("BOOLEAN"),

  SIMPLE_MAP("SIMPLE_MAP"),

  COLLECTION_SIZE("COLLECTION_SIZE");

  private String value;

  FilterObjectTypeDto(String value) {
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
   * Scans values() in declaration order and returns null when nothing matches, so callers must
   * handle null for unknown or missing text.
   */
  public static FilterObjectTypeDto fromValue(String text) {
    for (FilterObjectTypeDto b : FilterObjectTypeDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
