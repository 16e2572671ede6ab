/*
 * Run states of a virtual cash as sent over REST; each of the seven constants carries its own name
 * as value, returned by getValue and toString.
 */
package su.obvaza.meldevex.rest.v2.api.models;

/**
 * Same names as vpos VirtualCashStateStatus.
 */
public enum VirtualCashStateStatusDto {
  ACTIVE("ACTIVE"),

  DEAD("DEAD"),

  OOM_KILLED("OOM_KILLED"),

  PAUSED("PAUSED"),

  RESTARTING("RESTARTING"),

  STOP("STOP"),

  UNKNOWN("UNKNOWN");

  private String value;

  VirtualCashStateStatusDto(String value) {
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
   * Unknown or null text gives null.
   */
  public static VirtualCashStateStatusDto fromValue(String text) {
    for (VirtualCashStateStatusDto b : VirtualCashStateStatusDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
