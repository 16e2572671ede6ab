/*
 * Three access levels, READ, WRITE and DELETE, each serialised as its own name. fromValue maps
 * such a text back and returns null for any other text, including null.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum AccessControlDto {
  READ("READ"),

  WRITE("WRITE"),

  DELETE("DELETE");

  private String value;

  AccessControlDto(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static AccessControlDto fromValue(String text) {
    for (AccessControlDto b : AccessControlDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
