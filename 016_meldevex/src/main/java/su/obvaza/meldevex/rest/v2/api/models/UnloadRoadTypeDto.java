/*
 * Three unload route kinds as sent over REST; each value equals its constant name.
 */
package su.obvaza.meldevex.rest.v2.api.models;

public enum UnloadRoadTypeDto {
  CCS_MCS("CCS_MCS"),

  MCS_CASH("MCS_CASH"),

  CCS_MCS_CASH("CCS_MCS_CASH");

  private String value;

  UnloadRoadTypeDto(String value) {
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
   * Exact, case-sensitive match over values(); unknown or null text returns null.
   */
  public static UnloadRoadTypeDto fromValue(String text) {
    for (UnloadRoadTypeDto b : UnloadRoadTypeDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
