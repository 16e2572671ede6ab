/*
 * Selects between SHORT and PLAIN object conversion, each sent as its constant name; fromValue
 * maps the exact string back and yields null for anything else.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum ObjectConverterTypeDto {
  SHORT("SHORT"),

  PLAIN("PLAIN");

  private String value;

  ObjectConverterTypeDto(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static ObjectConverterTypeDto fromValue(String text) {
    for (ObjectConverterTypeDto b : ObjectConverterTypeDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
