/*
 * Tags the kind of object in an environment with six wire strings equal to the constant names.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum PuppetObjectTypeDto {
  CLASS("CLASS"),

  PARAM("PARAM"),

  GLOBAL_PARAM("GLOBAL_PARAM"),

  CONFIG_TAG("CONFIG_TAG"),

  CONFIG_TAGS_GROUP("CONFIG_TAGS_GROUP"),

  FACT_CONFIG("FACT_CONFIG");

  private String value;

  PuppetObjectTypeDto(String value) {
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
   * Uses a linear scan with exact matching, so fromValue("CONFIG_TAGS_GROUP") returns
   * CONFIG_TAGS_GROUP while "CONFIG_TAG" returns the shorter constant.
   */
  public static PuppetObjectTypeDto fromValue(String text) {
    for (PuppetObjectTypeDto b : PuppetObjectTypeDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
