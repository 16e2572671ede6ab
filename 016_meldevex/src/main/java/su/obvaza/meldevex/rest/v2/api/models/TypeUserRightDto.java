/*
 * Kinds of user right as sent over REST; each value equals its constant name, so getValue,
 * toString and name() all give the same text.
 */
package su.obvaza.meldevex.rest.v2.api.models;

/**
 * Same names as rights TypeUserRight (UserRolesImpl uses valueOf(right.toString())).
 */
public enum TypeUserRightDto {
  GENERAL("GENERAL"),

  HIDDEN("HIDDEN"),

  CONTROL_CENTER("CONTROL_CENTER"),

  LM_ROLE("LM_ROLE"),

  LM_SECTION("LM_SECTION"),

  CONSULTANT_APP("CONSULTANT_APP");

  private String value;

  TypeUserRightDto(String value) {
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
   * Unmatched or null text returns null rather than throwing.
   */
  public static TypeUserRightDto fromValue(String text) {
    for (TypeUserRightDto b : TypeUserRightDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
