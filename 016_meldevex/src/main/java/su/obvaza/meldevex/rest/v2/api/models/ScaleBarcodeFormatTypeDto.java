package su.obvaza.meldevex.rest.v2.api.models;

/**
 * Same names as the scale library BarcodeType (ScalesMapper maps by name both ways).
 */
public enum ScaleBarcodeFormatTypeDto {
  EAN13("EAN13");

  private String value;

  ScaleBarcodeFormatTypeDto(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static ScaleBarcodeFormatTypeDto fromValue(String text) {
    for (ScaleBarcodeFormatTypeDto b : ScaleBarcodeFormatTypeDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
