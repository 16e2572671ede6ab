/*
 * Holds a single certificate status, UNKNOWN_STATUS, serialized under its own name.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum PuppetCertificateStatusDto {
  UNKNOWN_STATUS("UNKNOWN_STATUS");

  private String value;

  PuppetCertificateStatusDto(String value) {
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
   * Only the exact string UNKNOWN_STATUS maps to a constant; all other input, null included,
   * yields null.
   */
  public static PuppetCertificateStatusDto fromValue(String text) {
    for (PuppetCertificateStatusDto b : PuppetCertificateStatusDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
