/*
 * Cash kind as text: POS, SST or HYBRID. fromValue is case-sensitive, so "pos" matches nothing and
 * yields null rather than an exception.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum CashTypeDto {
  POS("POS"),

  SST("SST"),

  HYBRID("HYBRID");

  private String value;

  CashTypeDto(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static CashTypeDto fromValue(String text) {
    for (CashTypeDto b : CashTypeDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
