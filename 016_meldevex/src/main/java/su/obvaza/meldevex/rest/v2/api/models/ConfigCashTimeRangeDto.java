/*
 * Six range choices from TODAY to NEVER, each carried as its own name. fromValue compares exactly,
 * so "THREE_MONTH" finds a constant, while "3 months" or null returns null instead of throwing.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum ConfigCashTimeRangeDto {
  TODAY("TODAY"),

  WEEK("WEEK"),

  MONTH("MONTH"),

  THREE_MONTH("THREE_MONTH"),

  HALF_YEAR("HALF_YEAR"),

  NEVER("NEVER");

  private String value;

  ConfigCashTimeRangeDto(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static ConfigCashTimeRangeDto fromValue(String text) {
    for (ConfigCashTimeRangeDto b : ConfigCashTimeRangeDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
