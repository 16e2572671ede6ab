/*
 * Gives the four end states of an exchange, with STATUS_-prefixed wire strings that differ from
 * the constant names.
 */
package su.obvaza.meldevex.rest.v2.api.models;

/**
 * Each value is the name of the matching domain FinalExchangeStatus.
 */
public enum FinalExchangeStatusDto {
  READY("STATUS_READY"),

  READY_WITH_ERROR("STATUS_READY_WITH_ERROR"),

  APPLY_FAIL("STATUS_APPLY_FAIL"),

  UNREACHABLE("STATUS_UNREACHABLE");

  private String value;

  FinalExchangeStatusDto(String value) {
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
   * fromValue("STATUS_APPLY_FAIL") yields APPLY_FAIL, but the bare name "APPLY_FAIL" yields null
   * because only the prefixed value is compared.
   */
  public static FinalExchangeStatusDto fromValue(String text) {
    for (FinalExchangeStatusDto b : FinalExchangeStatusDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
