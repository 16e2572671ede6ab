/*
 * Encodes the status of a group card operation as four wire strings identical to the constant
 * names; fromValue gives null for anything else, including null.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum GroupCardStatusDto {
  SUCCESS("SUCCESS"),

  EXIST("EXIST"),

  NOT_FOUND("NOT_FOUND"),

  ERROR("ERROR");

  private String value;

  GroupCardStatusDto(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static GroupCardStatusDto fromValue(String text) {
    for (GroupCardStatusDto b : GroupCardStatusDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
