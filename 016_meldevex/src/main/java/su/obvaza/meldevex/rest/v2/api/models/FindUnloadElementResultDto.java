/*
 * Reports the outcome of looking up an unload element, either OK or one of five NOT_FOUND reasons,
 * each serialized as its own constant name.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum FindUnloadElementResultDto {
  OK("OK"),

  NOT_FOUND_DICTIONARY("NOT_FOUND_DICTIONARY"),

  NOT_FOUND_FOR_CLUSTER("NOT_FOUND_FOR_CLUSTER"),

  NOT_FOUND_FOR_ROAD("NOT_FOUND_FOR_ROAD"),

  NOT_FOUND_FOR_TYPE("NOT_FOUND_FOR_TYPE"),

  NOT_FOUND_UNLOAD_ELEMENT("NOT_FOUND_UNLOAD_ELEMENT");

  private String value;

  FindUnloadElementResultDto(String value) {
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
   * Returns the first constant whose value equals text exactly; unmatched text and null both
   * produce null rather than an exception.
   */
  public static FindUnloadElementResultDto fromValue(String text) {
    for (FindUnloadElementResultDto b : FindUnloadElementResultDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
