/*
 * Distinguishes the node kinds CASH and MCS, each serialized as its constant name; fromValue maps
 * the exact string back and returns null otherwise.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum PuppetNodeTypeDto {
  CASH("CASH"),

  MCS("MCS");

  private String value;

  PuppetNodeTypeDto(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static PuppetNodeTypeDto fromValue(String text) {
    for (PuppetNodeTypeDto b : PuppetNodeTypeDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
