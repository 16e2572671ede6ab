/*
 * Selects a price printer backend among three values serialized as their constant names;
 * fromValue("PDF_FILE") gives PDF_FILE and unknown text gives null.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum PricePrinterTypeDto {
  MOCK("MOCK"),

  PDF_FILE("PDF_FILE"),

  XEROX3230("XEROX3230");

  private String value;

  PricePrinterTypeDto(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static PricePrinterTypeDto fromValue(String text) {
    for (PricePrinterTypeDto b : PricePrinterTypeDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
