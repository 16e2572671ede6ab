/*
 * Names the property template kinds PRICECHECKER, SMS and SSH as wire strings equal to the
 * constant names.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum PropertyTemplateTypeDto {
  PRICECHECKER("PRICECHECKER"),

  SMS("SMS"),

  SSH("SSH");

  private String value;

  PropertyTemplateTypeDto(String value) {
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
   * Returns null for null or unknown text instead of throwing, so callers must check the result.
   */
  public static PropertyTemplateTypeDto fromValue(String text) {
    for (PropertyTemplateTypeDto b : PropertyTemplateTypeDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
