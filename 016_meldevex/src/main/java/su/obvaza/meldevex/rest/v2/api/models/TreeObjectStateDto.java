/*
 * States of a tree object as sent over REST; each value equals its constant name, so getValue and
 * toString give that name.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum TreeObjectStateDto {
  NEW("NEW"),

  PREPARE("PREPARE"),

  READY("READY"),

  CREATION_ERROR("CREATION_ERROR");

  private String value;

  TreeObjectStateDto(String value) {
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
   * Unknown or null text yields null rather than an exception.
   */
  public static TreeObjectStateDto fromValue(String text) {
    for (TreeObjectStateDto b : TreeObjectStateDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
