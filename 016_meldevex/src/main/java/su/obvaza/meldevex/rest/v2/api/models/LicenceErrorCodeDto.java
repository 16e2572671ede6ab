/*
 * Reports licence check results as sixteen codes, OK followed by fifteen others, each serialized
 * under its own constant name. LicenceResponseDto carries one of these codes in its code property.
 */
package su.obvaza.meldevex.rest.v2.api.models;

/**
 * Same names as LicenceErrorCode (LicenceResponsesImpl uses valueOf(code.name())).
 */
public enum LicenceErrorCodeDto {
  /**
   * Declared first, so its ordinal() is 0 and fromValue's scan reaches it before any other
   * constant.
   */
  OK("OK"),

  LICENCE_FILE_EMPTY("LICENCE_FILE_EMPTY"),

  ERROR_READING_LICENCE("ERROR_READING_LICENCE"),

  CONVERT_LICENCE_ERROR("CONVERT_LICENCE_ERROR"),

  KEY_LICENCE_NOT_FOUND("KEY_LICENCE_NOT_FOUND"),

  NOT_FOUND_ANY_LICENCES("NOT_FOUND_ANY_LICENCES"),

  INVALID_SIGNATURE_LICENCE("INVALID_SIGNATURE_LICENCE"),

  ERROR_SIGNATURE_LICENCE("ERROR_SIGNATURE_LICENCE"),

  EMPTY_PARAM_VERIFICATION("EMPTY_PARAM_VERIFICATION"),

  MISSING_REQUIRED_VERIFICATION_PARAMS("MISSING_REQUIRED_VERIFICATION_PARAMS"),

  INVALID_VERSION_PRODUCT("INVALID_VERSION_PRODUCT"),

  OVERDUE_LICENCE("OVERDUE_LICENCE"),

  INVALID_TYPE_PRODUCT("INVALID_TYPE_PRODUCT"),

  BUILD_DATE_EXPIRED("BUILD_DATE_EXPIRED"),

  INVALID_TYPE_KEY("INVALID_TYPE_KEY"),

  INVALID_HARDWARE_ID("INVALID_HARDWARE_ID");

  private String value;

  LicenceErrorCodeDto(String value) {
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
   * Any string outside the sixteen values, including null, returns null rather than throwing as
   * Enum.valueOf would.
   */
  public static LicenceErrorCodeDto fromValue(String text) {
    for (LicenceErrorCodeDto b : LicenceErrorCodeDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
