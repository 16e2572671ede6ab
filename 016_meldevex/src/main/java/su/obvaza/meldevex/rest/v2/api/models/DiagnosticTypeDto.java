/*
 * Diagnostic kind: ALL, EXCHANGER_LOG or NES_LOG, sent as the same text. fromValue maps the exact
 * text back and returns null when nothing matches.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum DiagnosticTypeDto {
  ALL("ALL"),

  EXCHANGER_LOG("EXCHANGER_LOG"),

  NES_LOG("NES_LOG");

  private String value;

  DiagnosticTypeDto(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static DiagnosticTypeDto fromValue(String text) {
    for (DiagnosticTypeDto b : DiagnosticTypeDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
