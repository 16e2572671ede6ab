/*
 * Maps exchange statuses to their wire strings, which carry a STATUS_ prefix that the constant
 * names lack.
 */
package su.obvaza.meldevex.rest.v2.api.models;

/**
 * Each value is the name of the matching domain ExchangeStatus (fromValue(status.name()),
 * ExchangeStatus.valueOf(dto.getValue())).
 */
public enum ExchangeStatusDto {
  READY("STATUS_READY"),

  SIGNAL("STATUS_SIGNAL"),

  WAIT_DOWNLOAD("STATUS_WAIT_DOWNLOAD"),

  DOWNLOAD("STATUS_DOWNLOAD"),

  APPLY("STATUS_APPLY"),

  APPLY_FAIL("STATUS_APPLY_FAIL"),

  UNREACHABLE("STATUS_UNREACHABLE");

  private String value;

  ExchangeStatusDto(String value) {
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
   * Matches the prefixed value, not the constant name: fromValue("STATUS_READY") gives READY,
   * while fromValue("READY") and fromValue(null) both give null.
   */
  public static ExchangeStatusDto fromValue(String text) {
    for (ExchangeStatusDto b : ExchangeStatusDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
