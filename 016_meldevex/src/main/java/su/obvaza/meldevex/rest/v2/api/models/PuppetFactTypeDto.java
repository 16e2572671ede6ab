/*
 * Names the value types a fact can take, as five wire strings equal to the constant names.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum PuppetFactTypeDto {
  BOOLEAN("BOOLEAN"),

  INT("INT"),

  LONG("LONG"),

  DOUBLE("DOUBLE"),

  STRING("STRING");

  private String value;

  PuppetFactTypeDto(String value) {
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
   * fromValue("INT") gives INT, but "Integer" or "int" give null because matching is exact.
   */
  public static PuppetFactTypeDto fromValue(String text) {
    for (PuppetFactTypeDto b : PuppetFactTypeDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
