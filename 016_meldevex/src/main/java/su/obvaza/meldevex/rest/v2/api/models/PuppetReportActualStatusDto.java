/*
 * Rates a report as actual, not actual or failed; one wire string here differs from its constant
 * name.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum PuppetReportActualStatusDto {
  ACTUAL("ACTUAL"),

  /**
   * Serialized as "NOT_ACTUAL", so fromValue("NOT_ACTUAL") returns IRRELEVANT and
   * fromValue("IRRELEVANT") returns null.
   */
  IRRELEVANT("NOT_ACTUAL"),

  FAILED("FAILED");

  private String value;

  PuppetReportActualStatusDto(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static PuppetReportActualStatusDto fromValue(String text) {
    for (PuppetReportActualStatusDto b : PuppetReportActualStatusDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
