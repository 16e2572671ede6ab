/*
 * Marks a report document as CREATED or DELETED, sent as those exact strings; fromValue maps them
 * back and gives null for any other text, null included.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum ReportDocumentStatusDto {
  CREATED("CREATED"),

  DELETED("DELETED");

  private String value;

  ReportDocumentStatusDto(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static ReportDocumentStatusDto fromValue(String text) {
    for (ReportDocumentStatusDto b : ReportDocumentStatusDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
