/*
 * Lists the report outcomes CHANGED, UNCHANGED, FAILED and UNKNOWN as wire strings equal to the
 * names.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum PuppetReportStatusDto {
  CHANGED("CHANGED"),

  UNCHANGED("UNCHANGED"),

  FAILED("FAILED"),

  UNKNOWN("UNKNOWN");

  private String value;

  PuppetReportStatusDto(String value) {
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
   * Returns null, not UNKNOWN, for text that matches none of the four values.
   */
  public static PuppetReportStatusDto fromValue(String text) {
    for (PuppetReportStatusDto b : PuppetReportStatusDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
