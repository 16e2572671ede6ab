/*
 * Enumerates the actions a request can perform as eleven wire strings equal to the constant names,
 * declared in alphabetical order.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum RequestActionDto {
  ADD("ADD"),

  AUDIT("AUDIT"),

  COUNT("COUNT"),

  DELETE("DELETE"),

  FIND("FIND"),

  GET("GET"),

  LOGIN("LOGIN"),

  MULTI_UPDATE("MULTI_UPDATE"),

  OTHER("OTHER"),

  REMAIN_RESULT("REMAIN_RESULT"),

  UPDATE("UPDATE");

  private String value;

  RequestActionDto(String value) {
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
   * Scans up to eleven constants; an unknown action string returns null rather than OTHER.
   */
  public static RequestActionDto fromValue(String text) {
    for (RequestActionDto b : RequestActionDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
